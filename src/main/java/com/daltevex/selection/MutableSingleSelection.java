package com.daltevex.selection;

import jsinterop.annotations.JsType;

/**
 * Selection of at most one element; setSelected replaces whatever was selected.
 */
@JsType
public interface MutableSingleSelection<E> extends SingleSelection<E>, MutableSelection<E> {
    /**
     * Sets an element for single selection.
     *
     * @param element the element to be selected
     * @see #setSelected(Object, boolean)
     * @see #setSelectedElements
     */
    @Override
    void setSelected(E element);
}
