/*
 * Wraps a MutableProperties so that every property it hands out comes back inside a
 * WrappedMutableProperty. It also remembers the listeners registered through it, so dispose can
 * detach those listeners and the wrappers from the underlying properties in one step. Reads,
 * writes, iteration and listener calls go straight to the delegate. Only property lookups,
 * creations, additions and replacements pass through getWrappedProperty, which caches one wrapper
 * per underlying property. After dispose the delegate is null, so no further call may be made.
 */
package com.daltevex.properties.implementation;

import com.daltevex.properties.MutableProperties;
import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertiesListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class WrappedMutableProperties<K> implements MutableProperties<K> {
    private MutableProperties<K> properties;
    /**
     * Maps each underlying property to its wrapper. It is keyed by the property's own equals and
     * hashCode, so repeated lookups of the same property return the same wrapper, together with
     * the listeners that wrapper recorded.
     */
    private Map<MutableProperty, WrappedMutableProperty> propertyMap = new HashMap<MutableProperty, WrappedMutableProperty>();

    /**
     * Holds the listeners added through this object. It is created lazily by getListeners and set
     * back to null by dispose.
     */
    private Set<PropertiesListener<K>> listeners;

    public WrappedMutableProperties(MutableProperties<K> properties) {
        this.properties = properties;
    }

    @Override
    public MutableProperty getProperty(K name) {
        return getWrappedProperty(properties.getProperty(name));
    }

    @Override
    public Object getValue(K name) {
        return properties.getValue(name);
    }

    @Override
    public void addPropertiesListener(PropertiesListener listener) {
        getListeners().add(listener);
        properties.addPropertiesListener(listener);
    }

    @Override
    public void addWeakPropertiesListener(PropertiesListener listener) {
        getListeners().add(listener);
        properties.addWeakPropertiesListener(listener);
    }

    @Override
    public void removePropertiesListener(PropertiesListener listener) {
        getListeners().remove(listener);
        properties.removePropertiesListener(listener);
    }

    public Iterator<K> iterator() {
        return properties.iterator();
    }

    @Override
    public <T> MutableProperty<T> createProperty(K name, T value) {
        return getWrappedProperty(properties.createProperty(name, value));
    }

    @Override
    public <T> MutableProperty<T> addProperty(K name, MutableProperty<T> property) {
        return getWrappedProperty(properties.addProperty(name, property));
    }

    @Override
    public <T> MutableProperty<T> replaceProperty(K name, MutableProperty<T> property) {
        // The wrapper of the outgoing property is removed from the cache first. The incoming
        // property then gets its own wrapper through getWrappedProperty.
        propertyMap.remove(properties.getProperty(name));
        return getWrappedProperty(properties.replaceProperty(name, property));
    }

    @Override
    public void setValue(K name, Object value) {
        properties.setValue(name, value);
    }

    /**
     * Returns the cached wrapper for this property, or creates, caches and returns one the first
     * time the property is seen. For example, two getProperty calls for the same name return the
     * identical wrapper object.
     */
    protected <T> MutableProperty getWrappedProperty(MutableProperty<T> property) {
        if (propertyMap.containsKey(property)) {
            return propertyMap.get(property);
        } else {
            final WrappedMutableProperty<T> wrappedProperty = new WrappedMutableProperty<T>(property);
            propertyMap.put(property, wrappedProperty);
            return wrappedProperty;
        }
    }

    private Set<PropertiesListener<K>> getListeners() {
        if (listeners == null) {
            listeners = new HashSet<PropertiesListener<K>>();
        }
        return listeners;
    }

    /**
     * The order matters. The wrappers are disposed and the listeners added here are removed from
     * the delegate while properties is still set, and only then is the reference cleared.
     */
    public void dispose() {
        // dispose each of the properties
        for (WrappedMutableProperty wrappedMutableProperty : propertyMap.values()) {
            wrappedMutableProperty.dispose();
        }

        // de-reference listeners
        if (listeners != null) {
            for (PropertiesListener<K> listener : listeners) {
                properties.removePropertiesListener(listener);
            }
            listeners = null;
        }

        properties = null;
    }
}
