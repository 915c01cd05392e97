package com.daltevex.properties.implementation;

import com.daltevex.properties.Properties;
import com.daltevex.properties.PropertiesListener;
import com.daltevex.properties.PropertyEvent;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

abstract public class AbstractProperties<K> implements Properties<K>  {

    /**
     * Lists of listeners.
     */
    private final List<PropertiesListener> listeners = new CopyOnWriteArrayList<PropertiesListener>();

    /**
     * Registers a listener to get notified on changes of this body.
     *
     * @param l
     *            The listener that is to be notified of changes.
     */
    public void addPropertiesListener(final PropertiesListener l) {
        listeners.add(l);
    }

    /**
     * Registers a listener to get notified on changes of this body.
     *
     * @param l
     *            The listener that is to be notified of changes.
     */
    public void addWeakPropertiesListener(final PropertiesListener l) {
        synchronized(listeners) {
            // The wrapper only holds the listener weakly. The caller must keep a strong reference,
            // or the listener is dropped after it is collected.
            PropertiesListener weakListener = new WeakPropertiesListener<K>(l);
            listeners.add(weakListener);
        }
    }

    /**
     * Removes a listener from this body.
     *
     * @param l
     *            The listener that is to be removed.
     */
    public void removePropertiesListener(final PropertiesListener l) {
        synchronized(listeners) {
            // A wrapper handed in directly is removed by identity.
            if (l instanceof WeakPropertiesListener) {
                boolean removed = listeners.remove(l);
                assert removed : l;
            } else {
                // A plain listener matches either itself or the weak wrapper currently holding it.
                // If several match, the last one in the list is removed.
                PropertiesListener toRemove = null;
                for (PropertiesListener propertiesListener : listeners) {
                    if (propertiesListener instanceof WeakPropertiesListener) {
                        PropertiesListener comparable = ((WeakPropertiesListener<K>) propertiesListener).getReference();
                        if (l.equals(comparable)) {
                            toRemove = propertiesListener;
                        }
                    } else {
                        if (l.equals(propertiesListener)) {
                            toRemove = propertiesListener;
                        }
                    }
                }
                if (toRemove != null) {
                    boolean removed = listeners.remove(toRemove);
                    assert removed : l;
                }
            }
        }
    }


    /**
     * Notifies all listener that the body has been changed.
     */
    protected void notifyPropertyChanged(K name, final PropertyEvent event) {
        // Listeners are called in registration order, and each receives the property key along
        // with the event.
        for (PropertiesListener<K> l : listeners) {
            l.propertyChanged(name, event);
        }
    }

    /**
     * Forwards events to a weakly held listener. Once that listener has been collected, the
     * wrapper detaches itself on the next event.
     */
    private class WeakPropertiesListener<E> implements PropertiesListener<K> {
        private final WeakReference<PropertiesListener<K>> l_ref;

        public WeakPropertiesListener(PropertiesListener<K> listener) {
            l_ref = new WeakReference<PropertiesListener<K>>(listener);
        }

        /**
         * The reference is read once into a local, so it cannot be cleared between the null check
         * and the call.
         */
        public void propertyChanged(K name, final PropertyEvent event) {
            final PropertiesListener l = getReference();
            if (l != null) {
                l.propertyChanged(name, event);
            } else {
                removePropertiesListener(this);
            }
        }

        private PropertiesListener getReference() {
            return l_ref.get();
        }

        @Override
        public String toString() {
            PropertiesListener l = getReference();
            if (l != null) {
                return "Weak[" + l + "]";
            }
            return super.toString();
        }
    }
}
