/*
 * A string-keyed container of mutable properties that forwards each property's changes to this
 * container's listeners under the property's name. Each property gets its own forwarding listener.
 * The listener is kept in listenerMap so that replaceProperty can detach it from the old property
 * and attach a new one to the replacement. Iteration follows HashMap key order, which is
 * unspecified.
 */
package com.daltevex.properties.implementation;

import com.daltevex.properties.MutableProperties;
import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SimpleProperties extends AbstractProperties<String> implements MutableProperties<String> {
    private final Map<String, MutableProperty> propertyMap = new HashMap<String, MutableProperty>();
    private final Map<String, PropertyListener> listenerMap = new HashMap<String, PropertyListener>();

    public Iterator<String> iterator() {
        return propertyMap.keySet().iterator();
    }

    @Override
    public <T> MutableProperty<T> createProperty(String name, T value) {
        MutableProperty<T> property = SimpleProperty.newInstance(value);
        return addProperty(name, property);
    }

    @Override
    public <T> MutableProperty<T> addProperty(String name, MutableProperty<T> property) {
        // Duplicate names are rejected only by this assertion.
        assert !propertyMap.containsKey(name) : "Property " + name + " already exists";
        propertyMap.put(name, property);

        NamedPropertyListener listener = new NamedPropertyListener(name);
        property.addPropertyListener(listener);
        listenerMap.put(name, listener);

        return property;
    }

    @Override
    public <T> MutableProperty<T> replaceProperty(String name, MutableProperty<T> property) {
        assert propertyMap.containsKey(name);

        MutableProperty<T> oldProperty = propertyMap.get(name);
        Object oldValue = oldProperty.getValue();

        // The old listener is removed before the map entry changes, so later changes on the
        // replaced property no longer reach this container's listeners.
        oldProperty.removePropertyListener(listenerMap.get(name));
        propertyMap.put(name, property);

        NamedPropertyListener listener = new NamedPropertyListener(name);
        property.addPropertyListener(listener);
        listenerMap.put(name, listener);

        // The event goes out even when the old and new values are equal.
        notifyPropertyChanged(name, new PropertyEvent(oldValue, property.getValue()));

        return property;
    }

    @Override
    public Object getValue(String name) {
        // An unknown name throws NullPointerException, because the map lookup returns null for it.
        return propertyMap.get(name).getValue();
    }

    @Override
    public void setValue(String name, Object value) {
        propertyMap.get(name).setValue(value);
    }

    @Override
    public MutableProperty getProperty(String name) {
        return propertyMap.get(name);
    }

    private class NamedPropertyListener implements PropertyListener {
        private final String name;

        private NamedPropertyListener(String name) {
            this.name = name;
        }

        public void propertyChanged(PropertyEvent event) {
            notifyPropertyChanged(name, event);
        }
    }
}
