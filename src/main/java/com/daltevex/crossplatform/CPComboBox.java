package com.daltevex.crossplatform;

/**
 * A drop-down choice of one element of type E.
 */
public interface CPComboBox<N, E> extends CPComponent<N> {
    /**
     * Builds the component shown for an item of the list; item is null for an empty cell.
     */
    interface ItemRenderer<N, E> {
        CPComponent<N> render(E item);
    }
}
