package com.daltevex.selection;

/**
 * A selection that can be changed.
 *
 * @param <E> Type of object contained in the selection.
 */
public interface MutableSelection<E> extends Selection<E> {
    /**
     * @return whether anything was cleared
     */
    boolean clearSelection();

    /**
     * Makes the element the only selected one.
     */
    void setSelected(E element);

    void setSelected(E element, boolean selected);

    /**
     * @return whether the selection changed
     */
    boolean setSelected(Iterable<E> elements, boolean selected);

    /**
     * @return whether the selection changed
     */
    boolean setSelected(boolean selected, E... elements);

    /**
     * Replaces the selection with the given elements.
     */
    void setSelectedElements(E... elements);

    /**
     * Replaces the selection with the given elements.
     */
    void setSelectedElements(Iterable<E> elements);
}
