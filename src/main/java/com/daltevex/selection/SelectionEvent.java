package com.daltevex.selection;

/**
 * A change of a selection: the elements whose selected state changed.
 *
 * @param <E> Type of object contained in the selection.
 */
public interface SelectionEvent<E> {
    Selection<E> getModel();

    boolean isAffected(E element);

    Iterable<E> getAffected();

    /**
     * The affected elements that are selected.
     */
    Iterable<E> getSelected();

    /**
     * The affected elements that are not selected.
     */
    Iterable<E> getUnselected();
}
