/*
 * Derives the selected and unselected parts of an event from its affected elements by asking the
 * model, at iteration time, whether each element is currently selected; subclasses supply
 * getAffected and getModel.
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.SelectionEvent;
import com.daltevex.utils.Iterables;

public abstract class AbstractSelectionEvent<E> implements SelectionEvent<E> {
    @Override
    public Iterable<E> getSelected() {
        return Iterables.conditional(getAffected(), new Iterables.Condition<E>() {
            @Override
            public boolean apply(E element) {
                return getModel().isSelected(element);
            }
        });
    }

    @Override
    public Iterable<E> getUnselected() {
        return Iterables.conditional(getAffected(), new Iterables.Condition<E>() {
            @Override
            public boolean apply(E element) {
                return !getModel().isSelected(element);
            }
        });
    }

}
