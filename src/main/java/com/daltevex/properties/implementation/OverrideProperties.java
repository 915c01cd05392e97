/*
 * Layers per-name overrides over a defaults container, switched on and off by one shared Boolean
 * property. getProperty lazily creates an OverrideProperty for a name that wraps the default
 * property of that name. It caches the wrapper and forwards the wrapper's changes to this
 * container's listeners under that name. Names come only from the defaults, and properties cannot
 * be created, added or replaced through this class.
 */
package com.daltevex.properties.implementation;

import com.daltevex.properties.MutableProperties;
import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OverrideProperties extends AbstractProperties<String> implements MutableProperties<String> {
    static String PROPERTY_OVERRIDE_DEFAULTS = "overrideDefaults";
    private MutableProperties<String> defaults;
    private MutableProperty<Boolean> overrideDefaults;
    private final Map<String, OverrideProperty> propertyMap = new HashMap<String, OverrideProperty>();
    private final Map<String, PropertyListener> listenerMap = new HashMap<String, PropertyListener>();

    public OverrideProperties(MutableProperties<String> defaults, MutableProperty<Boolean> overrideDefaults) {
        this.defaults = defaults;
        this.overrideDefaults = overrideDefaults;
    }


    public Iterator<String> iterator() {
        return defaults.iterator();
    }


    public boolean isOverrideDefaults() {
        return overrideDefaults.getValue();
    }

    public void setOverrideDefaults(boolean overrideDefaults) {
        this.overrideDefaults.setValue(overrideDefaults);
    }

    public <T> MutableProperty<T> createProperty(String name, T value) {
        throw new UnsupportedOperationException();
    }

    public <T> MutableProperty<T> addProperty(String name, MutableProperty<T> property) {
        throw new UnsupportedOperationException();
    }

    public <T> MutableProperty<T> replaceProperty(String name, MutableProperty<T> property) {
        throw new UnsupportedOperationException();
    }

    public Object getValue(String name) {
        // A name is served from its override only while overriding is on and getProperty has
        // already created its wrapper; otherwise the defaults answer directly.
        if (overrideDefaults.getValue() && propertyMap.containsKey(name)) {
            return propertyMap.get(name).getValue();
        } else {
            return defaults.getValue(name);
        }
    }

    public void setValue(String name, Object value) {
        // Writing a name needs an earlier getProperty call for it, since only that call creates
        // the map entry; a name not yet seen throws NullPointerException.
        propertyMap.get(name).setValue(value);
    }

    public OverrideProperty getProperty(String name) {
        if (propertyMap.containsKey(name)) {
            return propertyMap.get(name);
        } else {
            // The object is built through the protected factory, which a subclass can override to
            // supply another OverrideProperty type. The forwarding listener is registered before
            // the wrapper is cached.
            OverrideProperty property = createProperty(name, overrideDefaults, defaults.getProperty(name));
            registerPropertyListener(name, property);
            propertyMap.put(name, property);
            return property;
        }
    }

    protected void registerPropertyListener(final String name, MutableProperty property) {
        property.addPropertyListener(new PropertyListener() {
            public void propertyChanged(PropertyEvent event) {
                // A new event carrying the same old and new values is forwarded under this name.
                notifyPropertyChanged(name, new PropertyEvent(event.getOldValue(), event.getNewValue()));
            }
        });
    }

    protected OverrideProperty createProperty(String name, MutableProperty<Boolean> overrideDefaults, MutableProperty property) {
        return new OverrideProperty(overrideDefaults, property);
    }

    /**
     * Clears every cached override, notifying listeners when a visible value falls back to the
     * default. The wrappers stay cached, so later reads and writes reuse them.
     */
    public void reset() {
        for (MutableProperty property : propertyMap.values()) {
            if (property instanceof OverrideProperty) {
                ((OverrideProperty) property).reset();
            }
        }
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
