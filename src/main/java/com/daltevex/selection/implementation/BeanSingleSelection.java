/*
 * Exposes one property of an arbitrary object as a single selection: the value is read and written
 * through the getter and setter that JavaBeans introspection finds for the given property name.
 * When the object implements PropertyChange, its own change events for that property become
 * selection events; otherwise setSelected fires the event after writing. Multi-element operations
 * are not supported and throw.
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.utils.PropertyChange;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class BeanSingleSelection<E> extends AbstractMutableSingleSelection<E> implements MutableSingleSelection<E> {

    /**
     * Stays null when no property of the given name exists or introspection fails.
     */
    private PropertyDescriptor pd;

    private final Object o;

    public BeanSingleSelection(final Object o, final String name) {
        super();

        this.o = o;

        if (o instanceof PropertyChange) {
            PropertyChange changeSupport = (PropertyChange) o;
            changeSupport.addPropertyChangeListener(name, new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    // The flags record whether a value existed before and after; for example, old
                    // null and new x gives false, true. The cast to E is unchecked, so a wrong
                    // property type surfaces only where the value is used.
                    notifySingleSelectedChanged(new SingleSelectionEvent<>(BeanSingleSelection.this, evt.getOldValue() != null, evt.getNewValue() != null, (E) evt.getOldValue(), (E) evt.getNewValue()));
                }
            });
        }

        //Use Java Reflection API
        try {
            BeanInfo info = Introspector.getBeanInfo(o.getClass());
            PropertyDescriptor[] pds = info.getPropertyDescriptors();
            // If no property matches the name, pd stays null: getSelected returns null,
            // isSelected returns false and setSelected does nothing.
            for (PropertyDescriptor pd : pds) {
                if (pd.getName().equals(name)) {
                    this.pd = pd;
                }
            }
        } catch (IntrospectionException e) {
            // The failure is only printed; construction still succeeds, with pd left null.
            e.printStackTrace();
        }
    }

    @Override
    public boolean clearSelection() {
        if (!isEnabled()) {
            return false;
        }

        // Each call reads the property anew through the getter.
        if (getSelected() == null) {
            return false;
        }

        setSelected(null);
        return true;
    }

    @Override
    public boolean isActive() {
        return getSelected() != null && isEnabled();
    }

    @Override
    public boolean isSelected(E element) {
        try {
            assert pd != null;
            // With assertions on, a missing property fails above instead of returning false. A
            // null element is never reported as selected, because a null value returns false
            // before equals is called.
            if (pd == null) {
                return false;
            }
            Object value = pd.getReadMethod().invoke(o);
            return value != null && value.equals(element);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void setSelected(E element, boolean selected) {
        if (!isEnabled()) {
            return;
        }

        if (selected) {
            setSelected(element);
        } else {
            // Deselecting clears the property only if it currently equals the given element;
            // deselecting any other value is a no-op.
            if (isSelected(element)) {
                setSelected(null);
            }
        }
    }

    @Override
    public boolean setSelected(Iterable<E> elements, boolean selected) {
        // Multi-element updates do not fit a single property value; this method and the three
        // below always throw UnsupportedOperationException.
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
        if (pd != null) {
            try {
                // Getter and setter failures are rethrown as IllegalStateException, wrapping the
                // reflection exception.
                return (E) pd.getReadMethod().invoke(o);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(e);
            }
        } else {
            return null;
        }
    }

    @Override
    public void setSelected(E element) {
        if (isEnabled()) {
            // The comparison is by reference, so writing an equal but distinct object still calls
            // the setter and fires an event.
            if (pd != null && getSelected() != element) {
                final E previousSelected = getSelected();
                try {
                    pd.getWriteMethod().invoke(o, element);
                    // Flags are whether a value existed before and exists after. Setting null over
                    // null is already filtered out above. A PropertyChange bean reports the write
                    // itself, through the listener added in the constructor.
                    if (!(o instanceof PropertyChange)) {
                        notifySingleSelectedChanged(new SingleSelectionEvent<E>(this, previousSelected != null, element != null, previousSelected, element));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @Override
    public int getSelectedCount() {
        // A disabled selection reports 0 even when the property holds a value.
        return isActive() ? 1 : 0;
    }

    @Override
    public Set<E> getSelectedSet() {
        if (isActive()) {
            return Collections.singleton(getSelected());
        } else {
            return Collections.emptySet();
        }
    }

    @Override
    public Iterator<E> iterator() {
        return new Iterator<E>() {
            // nothing to fetch when there is no active selection
            boolean fetched = !isActive();

            @Override
            public boolean hasNext() {
                return !fetched;
            }

            @Override
            public E next() {
                // Whether an element exists is fixed when the iterator is created. next always
                // reads the current value, so it may differ from what was active at that time.
                fetched = true;
                return getSelected();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }
}
