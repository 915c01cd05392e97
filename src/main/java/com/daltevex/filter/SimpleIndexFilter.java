/*
 * Wraps an input filter. Every setFiltered, clearFilter and setEnabled call is forwarded to it.
 * isActive, getFilteredCount, isFiltered and isEnabled answer from the input filter until an index
 * is set, and from the superclass's index-based logic afterwards.
 */
package com.daltevex.filter;

/**
 * Represents a simple IndexFilter.
 */
public class SimpleIndexFilter<E> extends AbstractMutableIndexFilter<E> {

    private final MutableFilter<E> inputFilter;

    /**
     * Constructs a default SimpleIndexFilter.
     */
    public SimpleIndexFilter() {
        // Without an argument, the filter uses a fresh SimpleFilter as its input.
        inputFilter = new SimpleFilter<E>();
    }

    /**
     * Constructs an IndexFilter based on <code>inputFilter</code>.
     */
    public SimpleIndexFilter(final MutableFilter<E> inputFilter) {
        this.inputFilter = inputFilter;
    }

    public MutableFilter<E> getInputFilter() {
        return inputFilter;
    }

    /**
     * While index is null, the input filter's state is reported. Once an index is set, the
     * superclass's count decides, while setFiltered calls still update only the input filter.
     */
    @Override
    public boolean isActive() {
        if (index == null) {
            return inputFilter.isActive();
        } else {
            return super.isActive();
        }
    }

    @Override
    public int getFilteredCount() {
        if (index == null) {
            return inputFilter.getFilteredCount();
        } else {
            return super.getFilteredCount();
        }
    }

    @Override
    public boolean isFiltered(final E e) {
        if (index == null) {
            return inputFilter.isFiltered(e);
        } else {
            return super.isFiltered(e);
        }
    }

    @Override
    public boolean isEnabled() {
        if (index == null) {
            return inputFilter.isEnabled();
        } else {
            return super.isEnabled();
        }
    }

    /**
     * Locksmith queries always go to the input filter, whether or not an index is set.
     */
    public boolean isFiltered(final E o, final Object locksmith) {
        return inputFilter.isFiltered(o, locksmith);
    }


    public void setFiltered(final E element, final boolean insert, final Object locksmith) {
        inputFilter.setFiltered(element, insert, locksmith);
    }

    public void setFiltered(final Iterable<E> c, final boolean filtered, final Object locksmith) {
        inputFilter.setFiltered(c, filtered, locksmith);
    }


    public void setFiltered(final Iterable<E> filtered, final Iterable<E> unfiltered, final Object locksmith) {
        inputFilter.setFiltered(filtered, unfiltered, locksmith);
    }

    @Override
    public void clearFilter() {
        inputFilter.clearFilter();
    }

    @Override
    public void clearFilter(final Object locksmith) {
        inputFilter.clearFilter(locksmith);
    }

    /**
     * Enabling is forwarded to the input filter. Once an index is set, isEnabled reads the
     * superclass instead.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        inputFilter.setEnabled(enabled);
    }
}
