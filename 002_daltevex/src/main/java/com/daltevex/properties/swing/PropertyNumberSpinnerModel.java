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
            // Integers step as Integer; other Number types step as Double, e.g. 2.5f gives 3.5. A
            // null value gives null.
            return ((Integer) getValue()) + 1;
        } else if (getValue() instanceof Number) {
            return (getValue()).doubleValue() + 1;
        } else {
            return null;
        }
    }

    @Override
    public Object getPreviousValue() {
        if (getValue() instanceof Integer) {
            return ((Integer) getValue()) - 1;
        } else if (getValue() instanceof Number) {
            return (getValue()).doubleValue() - 1;
        } else {
            return null;
        }
    }
}
