package com.daltevex.order;

import java.util.Comparator;
import java.util.List;

/**
 * An order whose elements can be moved, reordered, hidden and shown.
 */
public interface MutableVisibleOrder<E> extends Order<E> {

    void moveToFirst(E element);

    void moveToPrevious(E element, boolean skipHidden);

    void moveToNext(E element, boolean skipHidden);

    /**
     * Sets the order of the visible elements.
     */
    void setOrder(List<E> elements);

    void sort(Comparator<E> comparator);

    void setVisible(E element, boolean visible);
}
