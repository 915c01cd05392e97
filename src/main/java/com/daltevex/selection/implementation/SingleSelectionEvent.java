/*
 * Describes a change in a single selection by its previous and current element, together with
 * whether each state was active. The flags let an active null selection be told apart from no
 * selection.
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.SingleSelection;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents a selection change.
 *
 * @param <E> Type of object contained in the selection.
 */
public class SingleSelectionEvent<E> extends AbstractSelectionEvent<E> {
    private final SingleSelection<E> model;
    private final boolean previousActive;
    private final boolean currentActive;
    private final E previousSelection;
    private final E currentSelection;
    /**
     * Not final because getAffected fills it on the first call and reuses it afterwards.
     */
    private Set<E> changes;

    public SingleSelectionEvent(SingleSelection<E> model, boolean previousActive, boolean currentActive, E previousSelection, E currentSelection) {
        this.model = model;
        this.previousActive = previousActive;
        this.currentActive = currentActive;
        this.previousSelection = previousSelection;
        this.currentSelection = currentSelection;
    }

    @Override
    public SingleSelection<E> getModel() {
        return model;
    }

    public E getPreviousSelection() {
        return previousSelection;
    }

    public E getCurrentSelection() {
        return currentSelection;
    }

    @Override
    public boolean isAffected(E element) {
        // Compares with both stored elements without looking at the active flags.
        return element.equals(previousSelection) || element.equals(currentSelection);
    }

    @Override
    public Iterable<E> getAffected() {
        // Example: a change from active x to inactive null sets only previousActive, so the set is
        // {x}. When both elements are equal they collapse into one entry.
        if (changes == null) {
            changes = new HashSet<E>();
            if (previousActive) {
                changes.add(previousSelection);
            }
            if (currentActive) {
                changes.add(currentSelection);
            }
        }
        return changes;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("SingleSelectionEvent{");
        sb.append("previousSelection=").append(previousSelection);
        sb.append(", currentSelection=").append(currentSelection);
        sb.append('}');
        return sb.toString();
    }
}
