package com.daltevex.filter;

/**
 * A filter whose elements are set and released by locksmiths.
 */
public interface MutableFilter<E> extends Filter<E> {

    void setFiltered(E element, boolean insert, Object locksmith);

    void setFiltered(Iterable<E> elements, boolean insert, Object locksmith);

    /**
     * Inserts the filtered elements and releases the unfiltered ones for this locksmith.
     */
    void setFiltered(Iterable<E> filtered, Iterable<E> unfiltered, Object locksmith);

    void clearFilter();

    /**
     * Releases every element held by this locksmith.
     */
    void clearFilter(Object locksmith);

    void setEnabled(boolean enabled);
}
