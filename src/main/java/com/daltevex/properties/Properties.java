package com.daltevex.properties;

/**
 * A named set of properties. Iterating gives the names; a change of any property is reported to
 * the PropertiesListeners under its name.
 *
 * @param <K> type of the property names
 */
public interface Properties<K> extends Iterable<K> {
    Object getValue(K name);

    void addPropertiesListener(PropertiesListener<K> listener);

    /**
     * Only a weak reference to the listener is kept, so the caller must keep it reachable.
     */
    void addWeakPropertiesListener(PropertiesListener<K> listener);

    void removePropertiesListener(PropertiesListener<K> listener);
}
