package com.daltevex.properties;

/**
 * A property whose value can be set and bound to other properties.
 *
 * @param <T> type of the value
 */
public interface MutableProperty<T> extends Property<T> {
    void setValue(T value);

    /**
     * One-way binding: this property follows the source.
     */
    void bind(Property<T> source);

    /**
     * Two-way binding: changes on either side are pushed to the other.
     */
    void bindBidirectional(MutableProperty<T> source);
}
