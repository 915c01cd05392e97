package com.daltevex.selection;

import java.util.Set;

/**
 * A set of selected elements that tells its listeners of changes. Iterating gives the selected
 * elements.
 *
 * @param <E> Type of object contained in the selection.
 */
public interface Selection<E> extends Iterable<E> {
    /**
     * Whether anything is selected (and the selection is enabled).
     */
    boolean isActive();

    boolean isSelected(E element);

    int getSelectedCount();

    Set<E> getSelectedSet();

    void addSelectionListener(SelectionListener<E> listener);

    /**
     * Only a weak reference to the listener is kept, so the caller must keep it reachable.
     */
    void addWeakSelectionListener(SelectionListener<E> listener);

    void removeSelectionListeners();
}
