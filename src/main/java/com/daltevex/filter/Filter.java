package com.daltevex.filter;

/**
 * A set of filtered elements. Each element is held filtered by one or more locksmiths, and
 * listeners are told about elements that become filtered or unfiltered.
 */
public interface Filter<E> {

    /**
     * Returns true if there are filtered elements.
     */
    boolean isActive();

    int getFilteredCount();

    boolean isFiltered(E element);

    /**
     * Returns true only if this locksmith holds the element filtered.
     */
    boolean isFiltered(E element, Object locksmith);

    /**
     * A disabled filter ignores changes.
     */
    boolean isEnabled();

    void addFilterListener(FilterListener<E> listener);
}
