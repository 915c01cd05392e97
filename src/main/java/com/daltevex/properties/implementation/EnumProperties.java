/*
 * Holds named mutable properties keyed by an enum type and rebroadcasts each property's changes to
 * this container's listeners, tagged with that property's key. Each registered property gets its
 * own forwarding listener. The listener is kept in listenerMap so that replaceProperty can detach
 * it from the old property before attaching a new one to the replacement. Iteration follows the
 * enum's declaration order because both maps are EnumMaps.
 */
package com.daltevex.properties.implementation;

import com.daltevex.properties.MutableProperties;
import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

public class EnumProperties<K extends Enum<K>> extends AbstractProperties<K> implements MutableProperties<K> {
    private final Map<K, MutableProperty> propertyMap;
    private final Map<K, PropertyListener> listenerMap;

    public EnumProperties(Class<K> types) {
        propertyMap = new EnumMap<K, MutableProperty>(types);
        listenerMap = new EnumMap<K, PropertyListener>(types);
    }

    public Iterator<K> iterator() {
        return propertyMap.keySet().iterator();
    }

    @Override
    public <T> MutableProperty<T> createProperty(K name, T value) {
        MutableProperty<T> property = SimpleProperty.newInstance(value);
        return addProperty(name, property);
    }

    @Override
    public <T> MutableProperty<T> addProperty(K name, MutableProperty<T> property) {
        // Only an assertion rejects a key that already has a property.
        assert !propertyMap.containsKey(name) : "Property " + name + " already exists";
        propertyMap.put(name, property);

        PropertyListener listener = new NamedPropertyListener(name);
        property.addPropertyListener(listener);
        listenerMap.put(name, listener);

        return property;
    }

    @Override
    public <T> MutableProperty<T> replaceProperty(K name, MutableProperty<T> property) {
        assert propertyMap.containsKey(name);

        MutableProperty<T> oldProperty = propertyMap.get(name);
        Object oldValue = oldProperty.getValue();

        oldProperty.removePropertyListener(listenerMap.get(name));
        propertyMap.put(name, property);

        PropertyListener listener = new NamedPropertyListener(name);
        property.addPropertyListener(listener);
        listenerMap.put(name, listener);

        // Listeners get one event going from the old property's value to the new one's, even when
        // the two values are equal, so a replacement is reported like a value change.
        notifyPropertyChanged(name, new PropertyEvent(oldValue, property.getValue()));

        return property;
    }

    /**
     * Reading a key that was never added throws NullPointerException, because the map returns null
     * for it.
     */
    public Object getValue(K name) {
        return propertyMap.get(name).getValue();
    }

    public void setValue(K name, Object value) {
        propertyMap.get(name).setValue(value);
    }

    public MutableProperty getProperty(K name) {
        return propertyMap.get(name);
    }

    private class NamedPropertyListener implements PropertyListener {
        private final K name;

        private NamedPropertyListener(K name) {
            this.name = name;
        }

        public void propertyChanged(PropertyEvent event) {
            notifyPropertyChanged(name, event);
        }
    }
}
