/*
 * Holds at most one selected element and uses a separate active flag, so null can itself be the
 * selection instead of meaning that nothing is selected. setSelected and clearSelection save the
 * previous element and flag, update both fields, then report a SingleSelectionEvent through
 * notifySingleSelectedChanged. The operations on several elements throw
 * UnsupportedOperationException.
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.MutableSingleSelection;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * A single selection in which null can also be the selected element.
 *
 * @param <E> Type of object contained in the selection.
 */
public class NullSingleSelection<E> extends AbstractMutableSingleSelection<E> implements MutableSingleSelection<E> {
    private E selected;
    /**
     * True when an element, possibly null, is selected, since the selected field alone cannot tell
     * that apart from an empty selection.
     */
    private boolean active;

    /**
     * Starts active even when given null, so new NullSingleSelection(null) has null selected and,
     * while enabled, a count of 1.
     */
    public NullSingleSelection(E selected) {
        this.selected = selected;
        this.active = true;
    }

    public NullSingleSelection() {
        this.active = false;
    }

    @Override
    public boolean clearSelection() {
        if (isEnabled() && isActive()) {
            final E previousSelected = selected;
            final boolean previousActive = active;
            selected = null;
            active = false;
            // The event goes from active to inactive, so its affected set holds only the previous
            // element.
            notifySingleSelectedChanged(new SingleSelectionEvent<E>(this, previousActive, active, previousSelected, null));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isActive() {
        return active && isEnabled();
    }

    @Override
    public boolean isSelected(E element) {
        // Null matches only a selected null and other elements are compared with equals. This
        // reads the active field and does not check isEnabled.
        return active && (element == null && selected == null || selected != null && selected.equals(element));
    }

    @Override
    public void setSelected(final E element) {
        // Example: when nothing is selected, setSelected(null) finds isSelected(null) false
        // because active is false, so null becomes selected and the event goes from inactive to
        // active.
        if (isEnabled() && !isSelected(element)) {
            final E previousSelected = selected;
            final boolean previousActive = active;
            selected = element;
            active = true;
            notifySingleSelectedChanged(new SingleSelectionEvent<E>(this, previousActive, active, previousSelected, element));
        }
    }

    @Override
    public void setSelected(final E element, boolean selected) {
        if (isEnabled()) {
            if (selected) {
                setSelected(element);
            } else if (isSelected(element)) {
                // Deselecting empties the selection, null included, and reports it as inactive.
                clearSelection();
            }
        }
    }

    @Override
    public boolean setSelected(final Iterable<E> elements, boolean selected) {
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

    public int getSelectedCount() {
        return isActive() ? 1 : 0;
    }

    @Override
    public Set<E> getSelectedSet() {
        // Reads the raw flag rather than isActive, so the enabled state does not change this
        // result, and an active null gives a set that holds null.
        if (active == false) {
            return Collections.emptySet();
        }
        return Collections.singleton(selected);
    }

    public Iterator<E> iterator() {
        return new Iterator<E>() {
            // Fixed when the iterator is made, so it yields the element at most once.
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
