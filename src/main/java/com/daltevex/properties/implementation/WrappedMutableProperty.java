/*
 * Decorates one MutableProperty: value reads and writes go straight to it, and each listener added
 * through the wrapper is also recorded. That record lets dispose remove just those listeners from
 * the wrapped property and leave any others in place. Binding is not offered through the wrapper
 * and throws UnsupportedOperationException.
 */
package com.daltevex.properties.implementation;

import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.Property;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class WrappedMutableProperty<T> implements MutableProperty<T> {
    private MutableProperty<T> property;
    private Set<PropertyListener<T>> listeners;
    private PropertyListener<T> listener = new PropertyListener<T>() {
        public void propertyChanged(PropertyEvent<T> event) {
        }
    };

    public WrappedMutableProperty(MutableProperty<T> property) {
        this.property = property;
    }

    @Override
    public T getValue() {
        return property.getValue();
    }

    @Override
    public void addPropertyListener(PropertyListener<T> listener) {
        // The listener is recorded before the call is delegated, so dispose later knows to remove
        // it. Removal below does the same on both sides.
        getListeners().add(listener);
        property.addPropertyListener(listener);
    }

    @Override
    public void addWeakPropertyListener(PropertyListener<T> listener) {
        getListeners().add(listener);
        property.addWeakPropertyListener(listener);
    }

    @Override
    public void removePropertyListener(PropertyListener<T> listener) {
        getListeners().remove(listener);
        property.removePropertyListener(listener);
    }

    @Override
    public void bind(Property<T> source) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void bindBidirectional(MutableProperty<T> source) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setValue(T newValue) {
        property.setValue(newValue);
    }

    private Set<PropertyListener<T>> getListeners() {
        if (listeners == null) {
            // Weakly keyed, so a weak listener added through this wrapper can still be collected.
            listeners = Collections.newSetFromMap(new WeakHashMap<PropertyListener<T>, Boolean>());
        }
        return listeners;
    }

    /**
     * De-references objects that could cause a memory leak if not de-referenced.
     */
    public void dispose() {
        // Only listeners added through this wrapper are removed. Afterwards both fields are null,
        // so any later getValue, setValue or listener call would throw NullPointerException;
        // dispose must be the last call on the object.
        if (listeners != null) {
            for (PropertyListener<T> listener : listeners) {
                property.removePropertyListener(listener);
            }
        }
        listeners = null;
        property = null;
    }
}
