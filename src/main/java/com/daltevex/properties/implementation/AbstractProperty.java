package com.daltevex.properties.implementation;

import com.daltevex.properties.Property;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

abstract public class AbstractProperty<T> implements Property<T>  {
    /**
     * List of listeners.
     */
    private List<PropertyListener<T>> listeners;

    /**
     * Registers a listener to get notified on changes of this body.
     *
     * @param l
     *            The listener that is to be notified of changes.
     */
    public void addPropertyListener(PropertyListener<T> l) {
        // The list is created lazily, so properties without listeners allocate nothing.
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<PropertyListener<T>>();
        }
        listeners.add(l);
    }

    /**
     * Registers a listener to get notified on changes of this body.
     *
     * @param l
     *            The listener that is to be notified of changes.
     */
    public void addWeakPropertyListener(PropertyListener<T> l) {
        // Only a weak reference is held. The caller must keep the listener reachable, or it stops
        // receiving events.
        WeakPropertyListener<T> weakListener = new WeakPropertyListener<T>(l);
        addPropertyListener(weakListener);
    }

    /**
     * Removes a listener from this body.
     *
     * @param l
     *            The listener that is to be removed.
     */
    public void removePropertyListener(PropertyListener<T> l) {
        // The list is created lazily, so there is none before the first listener is added.
        if (listeners != null) {
            listeners.remove(l);
        }
    }

    /**
     * Notifies all listener that the body has been changed.
     */
    protected void notifyPropertyChanged(final PropertyEvent<T> event) {
        if (listeners != null) {
            // The copy-on-write list iterates over a snapshot, so listeners may add or remove
            // listeners, themselves included, during notification.
            for (PropertyListener<T> l : listeners) {
                l.propertyChanged(event);
            }
        }
    }

    /**
     * Wrapper around a weakly held listener that unregisters itself once the referent has been
     * collected.
     */
    private class WeakPropertyListener<E> implements PropertyListener<E> {
        private final WeakReference<PropertyListener<E>> l_ref;

        public WeakPropertyListener(PropertyListener<E> listener) {
            l_ref = new WeakReference<PropertyListener<E>>(listener);
        }

        public void propertyChanged(final PropertyEvent<E> event) {
            PropertyListener<E> l = getReference();
            if (l != null) {
                l.propertyChanged(event);
            } else {
                // The wrapper itself is what was registered, so it is removed by its own identity.
                removePropertyListener((PropertyListener) this);
            }
        }

        private PropertyListener<E> getReference() {
            return l_ref.get();
        }

        @Override
        public String toString() {
            PropertyListener<E> l = getReference();
            if (l != null) {
                return "Weak[" + l + "]";
            }
            return super.toString();
        }
    }
}
