package com.daltevex.selection;

/**
 * Is told of the changes of a selection.
 *
 * @param <E> Type of object contained in the selection.
 */
public interface SelectionListener<E> {
    void selectionChanged(SelectionEvent<E> event);
}
