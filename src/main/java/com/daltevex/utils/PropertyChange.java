package com.daltevex.utils;

import java.beans.PropertyChangeListener;

/**
 * A bean that reports changes of its named properties, as java.beans.PropertyChangeSupport does.
 */
public interface PropertyChange {
    void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);
}
