package com.daltevex.filter;

/**
 * The iterables are kept by reference. SimpleFilter passes freshly built sets for each event, or
 * the shared empty set.
 */
public class SimpleFilterEvent<E> extends AbstractFilterEvent<E> {

    private final Filter<E> model;
    private final Iterable<E> filtered;
    private final Iterable<E> unfiltered;

    public SimpleFilterEvent(final Filter<E> model, final Iterable<E> filtered, final Iterable<E> unfiltered) {
        this.model = model;
        this.filtered = filtered;
        this.unfiltered = unfiltered;
    }

    /**
     *
     * @return the filter that has generated this event.
     */
    public Filter<E> getModel() {
        return model;
    }

    /**
     * Returns the newly filtered objects.
     *
     * @return newly filtered objects.
     */
    public Iterable<E> getFiltered() {
        return filtered;
    }

    /**
     * Returns the newly removed objects.
     *
     * @return newly removed objects.
     */
    public Iterable<E> getUnfiltered() {
        return unfiltered;
    }
}
