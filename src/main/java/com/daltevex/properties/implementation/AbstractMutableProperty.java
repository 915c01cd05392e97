/*
 * Adds one-way and two-way binding to a mutable property. Both methods register listeners and then
 * copy the source's current value, so the two properties start in step. Neither method returns a
 * handle or removes a listener, so a binding lasts as long as both objects.
 */
package com.daltevex.properties.implementation;

import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.Property;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

/**
 * This implementation provides access to a mutable value and notifies registered listeners on change.
 *
 */
abstract public class AbstractMutableProperty<T> extends AbstractProperty<T> implements MutableProperty<T> {
    public AbstractMutableProperty() {
    }

    public void bind(Property<T> source) {
        final PropertyListener<T> binding = new PropertyListener<T>() {
            @Override
            public void propertyChanged(PropertyEvent<T> event) {
                setValue(event.getNewValue());
            }
        };

        source.addPropertyListener(binding);

        setValue(source.getValue());
    }

    public void bindBidirectional(final MutableProperty<T> source) {
        source.addPropertyListener(new PropertyListener<T>() {
            @Override
            public void propertyChanged(PropertyEvent<T> event) {
                setValue(event.getNewValue());
            }
        });

        addPropertyListener(new PropertyListener<T>() {
            @Override
            public void propertyChanged(PropertyEvent<T> event) {
                source.setValue(event.getNewValue());
            }
        });

        // This copy runs after both listeners are attached, so any notification it causes on this
        // property is also forwarded back to source.
        setValue(source.getValue());

    }
}
