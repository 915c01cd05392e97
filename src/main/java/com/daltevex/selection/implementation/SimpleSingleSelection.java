/*
 * Holds one selected element, with null meaning nothing is selected. Each change goes through
 * setSelected(E), which compares with the current element, stores the new one and reports a
 * SingleSelectionEvent whose active flags come from null checks on the old and new values.
 * clearSelection and the two-argument setSelected both delegate to it. Operations on several
 * elements throw UnsupportedOperationException.
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.MutableSingleSelection;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * Simple implementation of SingleSelection.
 *
 * @param <E> Type of object contained in the selection.
 */
public class SimpleSingleSelection<E> extends AbstractMutableSingleSelection<E> implements MutableSingleSelection<E> {
    private E selected;

    /**
     * Stores the element without sending an event, and null gives an empty selection.
     */
    public SimpleSingleSelection(E selected) {
        this.selected = selected;
    }

    public SimpleSingleSelection() {
    }

    @Override
    public boolean clearSelection() {
        if (isEnabled() && isActive()) {
            setSelected(null);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isActive() {
        return selected != null && isEnabled();
    }

    @Override
    public boolean isSelected(E element) {
        return selected != null && selected.equals(element);
    }

    @Override
    public void setSelected(E element, boolean selected) {
        if (isEnabled()) {
            if (selected) {
                setSelected(element);
            } else if (isSelected(element)) {
                setSelected(null);
            }
        }
    }

    @Override
    public boolean setSelected(final Iterable<E> elements, boolean selected) {
        throw new UnsupportedOperationException();
    }

    /**
     * An overload rather than an override, chosen for arguments typed as Set, and it throws like
     * the Iterable version.
     */
    public boolean setSelected(final Set<E> elements, boolean selected) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean setSelected(boolean selected, E... elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setSelectedElements(final E... elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setSelectedElements(final Iterable<E> elements) {
        throw new UnsupportedOperationException();
    }

    public E getSelected() {
        return selected;
    }

    @Override
    public void setSelected(final E element) {
        // Skips both the same reference and an equal element, so setting a value equal to the
        // current one sends no event. Example: with a selected, setSelected(null) reports
        // previousActive true and currentActive false, and only a is affected.
        if (isEnabled() && selected != element && (selected == null || !selected.equals(element))) {
            final E previousSelected = selected;
            final boolean previousActive = selected != null;
            selected = element;
            notifySingleSelectedChanged(new SingleSelectionEvent<E>(this, previousActive, element != null, previousSelected, element));
        }
    }

    @Override
    public int getSelectedCount() {
        return isActive() ? 1 : 0;
    }

    @Override
    public Set<E> getSelectedSet() {
        // Checks the field rather than isActive, so a disabled selection still returns its element
        // here.
        if (selected == null) {
            return Collections.emptySet();
        }
        return Collections.singleton(selected);
    }

    public Iterator<E> iterator() {
        return new Iterator<E>() {
            // Computed once, so the iterator yields getSelected at most once.
            boolean fetched = !isActive();

            public boolean hasNext() {
                return !fetched;
            }

            public E next() {
                fetched = true;
                return getSelected();
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }


    @Override
    public String toString() {
        return "SimpleSingleSelection{" +
                "selected=" + selected +
                '}';
    }
}
