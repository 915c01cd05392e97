package com.daltevex.properties.implementation;

import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;

/**
 * Property that simply wraps a value. This property will fire a change
 * event whenever {@link #setValue(Object)} is called with a value that is
 * not the same instance as the current one.
 */
public class SimpleProperty<T> extends AbstractMutableProperty<T> implements MutableProperty<T> {
    /**
     * Compared by reference in setValue, never with equals.
     */
    private T value;

    /**
     * Static constructor to aid in type inference. A typical usage
     * would be {@code SimpleProperty<Integer> property = newInstance(10)}.
     *
     * @param value initial value of the property
     * @param <T>   type of the property value
     * @return a property
     */
    public static <T> SimpleProperty<T> newInstance(T value) {
        return new SimpleProperty<T>(value);
    }

    /**
     * Creates a new mutable property with an initial value.
     *
     * @param initialValue initial value
     */
    public SimpleProperty(T initialValue) {
        value = initialValue;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public void setValue(T newValue) {
        // Reference comparison: an equal but distinct instance still fires an event, and setting
        // the current instance again fires nothing. The old value is kept so the event carries
        // both.
        if (value != newValue) {
            T old = value;
            value = newValue;
            notifyPropertyChanged(new PropertyEvent<T>(old, newValue));
        }
    }

    @Override
    public String toString() {
        return "SimpleProperty{" +
                "value=" + value +
                '}';
    }
}
