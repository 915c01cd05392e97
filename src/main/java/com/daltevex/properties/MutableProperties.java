package com.daltevex.properties;

/**
 * A named set of properties that can be added to, replaced and written.
 *
 * @param <K> type of the property names
 */
public interface MutableProperties<K> extends Properties<K> {
    /**
     * Adds a new property holding the given value under the name.
     */
    <T> MutableProperty<T> createProperty(K name, T value);

    <T> MutableProperty<T> addProperty(K name, MutableProperty<T> property);

    /**
     * Puts another property under an existing name; the listeners are told of the value swap.
     */
    <T> MutableProperty<T> replaceProperty(K name, MutableProperty<T> property);

    MutableProperty getProperty(K name);

    void setValue(K name, Object value);
}
