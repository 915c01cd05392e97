package com.daltevex.properties.swing;

import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

import javax.swing.SpinnerNumberModel;

/**
 * Spinner model reading and writing a numeric property directly; the superclass minimum and
 * maximum are never applied.
 */
public class PropertyNumberSpinnerModel<V extends Number> extends SpinnerNumberModel {
    private MutableProperty<V> property;

    public PropertyNumberSpinnerModel(MutableProperty<V> property) {
        this.property = property;

        property.addPropertyListener(new PropertyListener<V>() {
            public void propertyChanged(PropertyEvent<V> event) {
                fireStateChanged();
            }
        });
    }

    @Override
    public V getValue() {
        if (property != null) {
            return property.getValue();
        } else {
            return null;
        }
    }

    @Override
    public void setValue(Object value) {
        // Reference comparison, so an equal but separately boxed value still writes.
        if (getValue() != value) {
            // Unchecked cast: a Number of another subtype than V is stored as given.
            property.setValue((V) value);
            fireStateChanged();
        }
    }

    @Override
    public Object getNextValue() {
        if (getValue() instanceof Integer) {
            // Integers step as Integer; other Number types keep their type too, e.g. 2.5f gives
            // 3.5f. A null value gives null.
            return ((Integer) getValue()) + 1;
        } else if (getValue() instanceof Number) {
            return step(getValue(), 1);
        } else {
            return null;
        }
    }

    @Override
    public Object getPreviousValue() {
        if (getValue() instanceof Integer) {
            return ((Integer) getValue()) - 1;
        } else if (getValue() instanceof Number) {
            return step(getValue(), -1);
        } else {
            return null;
        }
    }

    /**
     * Steps a value in its own type, so a Long, Short, Byte or Float property is not handed a
     * Double; other types step as Double.
     */
    private Number step(Number value, int delta) {
        if (value instanceof Long) {
            return value.longValue() + delta;
        } else if (value instanceof Short) {
            return (short) (value.shortValue() + delta);
        } else if (value instanceof Byte) {
            return (byte) (value.byteValue() + delta);
        } else if (value instanceof Float) {
            return value.floatValue() + delta;
        }
        return value.doubleValue() + delta;
    }
}
