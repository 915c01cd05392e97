package com.daltevex.properties;

/**
 * An observable value. Listeners are told of each change with the old and the new value.
 *
 * @param <T> type of the value
 */
public interface Property<T> {
    T getValue();

    void addPropertyListener(PropertyListener<T> listener);

    /**
     * Only a weak reference to the listener is kept, so the caller must keep it reachable.
     */
    void addWeakPropertyListener(PropertyListener<T> listener);

    void removePropertyListener(PropertyListener<T> listener);
}
