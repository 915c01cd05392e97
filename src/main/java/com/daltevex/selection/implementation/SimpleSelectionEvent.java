/*
 * Records a selection change as the source selection plus the set of elements whose state changed.
 * The set is stored as given, and isAffected and getAffected read it directly.
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.Selection;

import java.util.Set;

/**
 * Represents a selection change.
 *
 * @param <E> Type of object contained in the selection.
 */
public class SimpleSelectionEvent<E> extends AbstractSelectionEvent<E> {
    private final Selection<E> model;
    private final Set<E> changes;

    public SimpleSelectionEvent(Selection<E> model, Set<E> changes) {
        this.model = model;
        this.changes = changes;
    }

    @Override
    public Selection<E> getModel() {
        return model;
    }

    @Override
    public boolean isAffected(E element) {
        return changes.contains(element);
    }

    @Override
    public Iterable<E> getAffected() {
        return changes;
    }

    @Override
    public String toString() {
        String s = "SimpleSelectionEvent{" +
                "model=" + model +
                ", changes=";

        for (E change : changes) {
            // Asks the model for each element's state at the time of printing, not the state at
            // the time of the event.
            s += change + "(" + model.isSelected(change) + "),";
        }
        s += '}';
        return s;
    }
}
