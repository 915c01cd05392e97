package com.daltevex.selection;

import com.daltevex.selection.implementation.SingleSelectionEvent;

/**
 * Is told of the changes of a single selection.
 *
 * @param <E> Type of object contained in the selection.
 */
public interface SingleSelectionListener<E> {
    void selectionChanged(SingleSelectionEvent<E> event);
}
