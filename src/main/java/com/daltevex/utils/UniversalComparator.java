package com.daltevex.utils;

import java.util.Comparator;

/**
 * A total order over values of any type, null included. Null comes first; values of different
 * classes are ordered by class name; values of one class by their natural order if they are
 * Comparable, otherwise by their string form.
 */
public class UniversalComparator implements Comparator<Object> {

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object a, Object b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        if (a.getClass() != b.getClass()) {
            return a.getClass().getName().compareTo(b.getClass().getName());
        }
        if (a instanceof Comparable) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }
}
