package com.daltevex.order;

/**
 * An ordered list of elements, of which some are visible. Iteration, {@link #indexOf},
 * {@link #previous} and {@link #next} work on the visible elements, the {@code *All} methods on
 * all elements.
 */
public interface Order<E> extends Iterable<E> {

    int indexOf(E element);

    /**
     * Returns the visible element before this one, or null.
     */
    E previous(E element);

    /**
     * Returns the visible element after this one, or null.
     */
    E next(E element);

    int sizeAll();

    E getAll(int index);

    Iterable<E> iterableAll();
}
