/*
 * Presents one value that reads either a default property or a private override, chosen by a
 * shared Boolean switch. The override is created on the first write made while overriding is on,
 * starting from the default's current value. Listeners on the switch, the default and the override
 * each turn changes into events on this property. The default's changes are reported only while
 * overriding is off, and the override's only while it is on, so each change of the visible value
 * gives one event.
 */
package com.daltevex.properties.implementation;

import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

public class OverrideProperty<T> extends AbstractMutableProperty<T> {
    private final MutableProperty<Boolean> overrideDefaults;
    protected final MutableProperty<T> defaultProperty;
    private MutableProperty<T> overrideProperty;
    final PropertyListener<T> overridePropertyListener = new PropertyListener<T>() {
        public void propertyChanged(PropertyEvent<T> event) {
            if (overrideDefaults.getValue()) {
                notifyPropertyChanged(new PropertyEvent<T>(event.getOldValue(), event.getNewValue()));
            }
        }
    };

    public OverrideProperty(MutableProperty<Boolean> overrideDefaults, final MutableProperty<T> defaultProperty) {
        this.overrideDefaults = overrideDefaults;
        this.defaultProperty = defaultProperty;

        overrideDefaults.addPropertyListener(new PropertyListener<Boolean>() {
            public void propertyChanged(PropertyEvent<Boolean> event) {
                T defaultValue = defaultProperty.getValue();
                // With no override yet, both values are the default, so toggling the switch raises
                // no event. The comparison is by reference, so equal but distinct objects still
                // raise one.
                T overrideValue = overrideProperty != null ? overrideProperty.getValue() : defaultValue;

                if (defaultValue != overrideValue) {
                    // Switching on reports default to override and switching off reports override
                    // to default; with default "a" and override "b", the events are ("a","b") on
                    // and ("b","a") off.
                    if (event.getNewValue()) {
                        notifyPropertyChanged(new PropertyEvent<T>(defaultValue, overrideValue));
                    } else {
                        notifyPropertyChanged(new PropertyEvent<T>(overrideValue, defaultValue));
                    }
                }
            }
        });

        defaultProperty.addPropertyListener(new PropertyListener<T>() {
            public void propertyChanged(PropertyEvent<T> event) {
                // only notify if not overriding, overridePropertyListener will take care of the other case
                if (!overrideDefaults.getValue()) {
                    notifyPropertyChanged(new PropertyEvent<T>(event.getOldValue(), event.getNewValue()));
                }
            }
        });

    }

    public MutableProperty<T> getOverrideProperty() {
        if (overrideProperty == null) {
            overrideProperty = createOverrideProperty();
        }

        return overrideProperty;
    }

    protected MutableProperty<T> createOverrideProperty() {
        // Seeding with the default's current value makes the new override start equal to what
        // getValue showed before it existed.
        MutableProperty<T> overrideProperty = SimpleProperty.newInstance(defaultProperty.getValue());
        return addProperty(overrideProperty);
    }

    protected MutableProperty<T> addProperty(MutableProperty<T> overrideProperty) {
        overrideProperty.addPropertyListener(overridePropertyListener);
        return overrideProperty;
    }

    protected void removeProperty(MutableProperty<T> overrideProperty) {
        overrideProperty.removePropertyListener(overridePropertyListener);
    }

    public void setValue(T value) {
        if (overrideDefaults.getValue()) {
            getOverrideProperty().setValue(value);
        } else {
            defaultProperty.setValue(value);
        }
    }

    public T getValue() {
        if (overrideDefaults.getValue() && overrideProperty != null) {
            return overrideProperty.getValue();
        } else {
            return defaultProperty.getValue();
        }
    }

    public T getOverrideValue() {
        if (overrideDefaults.getValue() && overrideProperty != null) {
            return overrideProperty.getValue();
        } else {
            return null;
        }
    }

    /**
     * When overriding is on, dropping the override makes the default visible again, so listeners
     * hear of the change from the override's value to the default's. When overriding is off, the
     * override is detached without an event. Either way, the next write made while overriding
     * starts a fresh override from the default.
     */
    public void reset() {
        if (overrideDefaults.getValue() && overrideProperty != null) {
            T oldValue = overrideProperty.getValue();
            T newValue = defaultProperty.getValue();

            removeProperty(overrideProperty);
            overrideProperty = null;

            if (oldValue != newValue) {
                notifyPropertyChanged(new PropertyEvent<T>(oldValue, newValue));
            }
        }

        if (overrideProperty != null) {
            removeProperty(overrideProperty);
        }
        overrideProperty = null;
    }
}
