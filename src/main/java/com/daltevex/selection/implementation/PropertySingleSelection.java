/*
 * Presents a MutableProperty as a single selection in which a null value means nothing is
 * selected. The constructor listens to the property and turns each property change into a
 * SingleSelectionEvent, so changes made through setSelected and changes made directly on the
 * property are reported the same way. setSelected, clearSelection and the two-argument setSelected
 * write to the property and never send events themselves, and every read goes back to the
 * property.
 */
package com.daltevex.selection.implementation;

import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;
import com.daltevex.selection.MutableSingleSelection;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * Backed by a property containing the selected element of the selection.
 */
public class PropertySingleSelection<E> extends AbstractMutableSingleSelection<E> implements MutableSingleSelection<E> {
    private final MutableProperty<E> property;

    public PropertySingleSelection(final MutableProperty<E> property) {
        this.property = property;
        // The anonymous listener keeps a reference to this selection for as long as the property
        // keeps the listener.
        property.addPropertyListener(new PropertyListener<E>() {
            @Override
            public void propertyChanged(PropertyEvent<E> event) {
                // The active flags come from null checks, so a change from null to x is reported
                // as going from inactive to active, with only x affected.
                notifySingleSelectedChanged(new SingleSelectionEvent<E>(PropertySingleSelection.this, event.getOldValue() != null, event.getNewValue() != null, event.getOldValue(), event.getNewValue()));
            }
        });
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
        return getSelected() != null && isEnabled();
    }

    @Override
    public boolean isSelected(E element) {
        // Not limited by isEnabled, unlike isActive.
        return property.getValue() != null && property.getValue().equals(element);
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
    public boolean setSelected(Iterable<E> elements, boolean selected) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean setSelected(boolean selected, E... elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setSelectedElements(E... elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setSelectedElements(Iterable<E> elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public E getSelected() {
        return property.getValue();
    }

    @Override
    public void setSelected(E element) {
        // The comparison is by reference, so an equal but distinct element still reaches the
        // property.
        if (isEnabled() && getSelected() != element) {
            // The property listener registered in the constructor reports the change, once the
            // property holds the new value.
            property.setValue(element);
        }
    }

    @Override
    public int getSelectedCount() {
        return isActive() ? 1 : 0;
    }

    @Override
    public Set<E> getSelectedSet() {
        // isActive includes isEnabled, so a disabled selection reports an empty set even while the
        // property holds a value.
        if (isActive() == false) {
            return Collections.emptySet();
        }
        return Collections.singleton(getSelected());
    }

    @Override
    public Iterator<E> iterator() {
        return new Iterator<E>() {
            // Fixed when the iterator is created, so it yields getSelected at most once.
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
}
