/*
 * Sorts one mixed list with UniversalComparator and checks the result: null first, then values
 * grouped by class name, then ordered by value within each class.
 */
package com.daltevex.utils;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class UniversalComparatorTest {

    @Test
    void ordersNullFirstThenByClassNameThenByValue() {
        final Object plain = new Object() {
            @Override
            public String toString() {
                return "plain";
            }
        };
        // The anonymous class's name begins with "com", which sorts before "java.lang", so plain
        // must come before the Integers 1 and 3.
        final List<Object> values = new ArrayList<Object>(Arrays.asList("b", 3, null, plain, "a", 1));
        values.sort(new UniversalComparator());

        // Integer < String by class name; the anonymous class name starts with com.daltevex.
        assertEquals(Arrays.asList(null, plain, 1, 3, "a", "b"), values);
    }
}
