package com.daltevex.selection.implementation;

import com.daltevex.selection.MutableSelection;

/**
 * Base of the mutable selections; the enabled flag and the listeners come from AbstractSelection.
 *
 * @param <E> Type of object contained in the selection.
 */
public abstract class AbstractMutableSelection<E> extends AbstractSelection<E> implements MutableSelection<E> {
    public AbstractMutableSelection() {
        super();
    }
}
