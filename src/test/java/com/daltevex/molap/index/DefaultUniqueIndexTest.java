/*
 * Checks the set operations on unique indexes and how a DefaultUniqueIndex keeps its keys: in the
 * order of the array it was built from, with membership decided by equality rather than identity,
 * and with a toString that lists the keys or prints null for an empty array.
 */
package com.daltevex.molap.index;

import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DefaultUniqueIndexTest {

    /**
     * Compares keys as a set, since only membership of the union, intersection and difference is
     * checked, not their order.
     */
    private static Set<Object> keys(UniqueIndex<String> index) {
        return new HashSet<Object>(List.of(index.keysArray()));
    }

    @Test
    void setOperations() {
        final UniqueIndex<String> abc = new DefaultUniqueIndex<String>(new Object[]{"A", "B", "C"});
        final UniqueIndex<String> bcd = new DefaultUniqueIndex<String>(new Object[]{"B", "C", "D"});

        assertEquals(Set.of("A", "B", "C", "D"), keys(abc.union(bcd)));
        assertEquals(Set.of("B", "C"), keys(abc.intersection(bcd)));
        assertEquals(Set.of("A"), keys(abc.difference(bcd)));
    }

    @Test
    void keysKeepArrayOrderAndMembershipIsByEquality() {
        final UniqueIndex<String> index = new DefaultUniqueIndex<String>(new Object[]{"C", "A", "B"});

        assertEquals("DefaultUniqueIndex{C,A,B}", index.toString());
        // Keys stay in array order, so position 1 of C, A, B holds A.
        assertEquals("A", index.getKey(1));
        // A distinct String instance equal to B is found, so membership uses equals.
        assertTrue(index.contains(new String("B")));
        assertFalse(index.contains("D"));
        // An index built from an empty array prints null rather than an empty list.
        assertEquals("DefaultUniqueIndex{null}", new DefaultUniqueIndex<String>(new Object[0]).toString());
    }
}
