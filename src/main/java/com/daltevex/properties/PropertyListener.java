package com.daltevex.properties;

/**
 * Is told of the changes of one property.
 *
 * @param <T> type of the value
 */
public interface PropertyListener<T> {
    void propertyChanged(PropertyEvent<T> event);
}
