package com.daltevex.filter;

/**
 * Describes a change of a filter.
 */
public interface FilterEvent<E> {

    /**
     * Returns the newly filtered elements.
     */
    Iterable<E> getFiltered();

    /**
     * Returns the elements that are no longer filtered.
     */
    Iterable<E> getUnfiltered();
}
