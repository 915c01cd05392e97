package com.daltevex.filter;

import com.daltevex.index.Index;

/**
 * Base class for an index filter.
 */
public abstract class AbstractIndexFilter<E> extends AbstractFilter<E> implements IndexFilter<E> {

    /**
     * Number of filtered objects
     */
    public int filteredCount = 0;

    /**
     * Index of the filtered objects. The objects that are not part of the index are filtered out.
     */
    protected Index<E> index;

    /**
     * Returns true if there are filtered objects.
     */
    public boolean isActive() {
        // The filter is active as soon as one object is counted as filtered. The count is a public
        // field, set outside this class.
        return filteredCount > 0;
    }

    /**
     * Returns the number of filtered objects.
     */
    public int getFilteredCount() {
        return filteredCount;
    }

    /**
     * Returns whether an object is filtered out, i.e. it is not part of the index.
     */
    public boolean isFiltered(final E o) {
        // With no index, nothing is filtered out. With an index, only objects missing from it are
        // filtered.
        return index != null && !index.contains(o);
    }
}
