package com.daltevex.properties;

/**
 * Is told of the changes of the properties of a set, each under its name.
 *
 * @param <K> type of the property names
 */
public interface PropertiesListener<K> {
    void propertyChanged(K name, PropertyEvent event);
}
