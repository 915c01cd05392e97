package com.daltevex.transform;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base class for a mutable one-dimensional world to screen transform. Holds the listeners that
 * are told when the transform changes.
 */
public abstract class AbstractMutableOneDScreenTransform {

    private final List<ScreenTransformListener> listeners = new CopyOnWriteArrayList<ScreenTransformListener>();

    public void addScreenTransformListener(ScreenTransformListener listener) {
        listeners.add(listener);
    }

    public void removeScreenTransformListener(ScreenTransformListener listener) {
        listeners.remove(listener);
    }

    protected void notifyTransformChanged(ScreenTransformEvent event) {
        for (ScreenTransformListener listener : listeners) {
            listener.transformChanged(event);
        }
    }
}
