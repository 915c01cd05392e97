package com.daltevex.selection;

/**
 * A selection of at most one element, with listeners told of the previous and current selection.
 *
 * @param <E> Type of object contained in the selection.
 */
public interface SingleSelection<E> extends Selection<E> {
    E getSelected();

    void addSingleSelectionListener(SingleSelectionListener<E> listener);

    /**
     * Only a weak reference to the listener is kept, so the caller must keep it reachable.
     */
    void addWeakSingleSelectionListener(SingleSelectionListener<E> listener);

    void removeSingleSelectionListener(SingleSelectionListener<E> listener);
}
