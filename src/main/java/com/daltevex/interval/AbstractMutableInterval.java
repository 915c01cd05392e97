package com.daltevex.interval;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Provides the interval listeners of a mutable interval.
 */
public abstract class AbstractMutableInterval implements MutableInterval {
    /**
     * Copy-on-write lets notification iterate a snapshot without locking. A weak wrapper can then
     * remove itself mid-notification without a ConcurrentModificationException.
     */
    private final List<IntervalListener> listeners = new CopyOnWriteArrayList<IntervalListener>();

    protected AbstractMutableInterval() {
    }

    @Override
    public void addIntervalListener(IntervalListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * The listener must stay strongly reachable elsewhere, otherwise it is collected and stops
     * receiving events.
     */
    @Override
    public void addWeakIntervalListener(IntervalListener listener) {
        synchronized (listeners) {
            listeners.add(new WeakIntervalListener(listener));
        }
    }

    @Override
    public void removeIntervalListener(IntervalListener listener) {
        synchronized (listeners) {
            // A weak wrapper is removed by identity. A plain listener matches a direct
            // registration or a weak wrapper whose referent equals it, and the last match is
            // removed.
            if (listener instanceof WeakIntervalListener) {
                listeners.remove(listener);
            } else {
                IntervalListener toRemove = null;
                for (IntervalListener l : listeners) {
                    IntervalListener comparable;
                    if (l instanceof WeakIntervalListener) {
                        comparable = ((WeakIntervalListener) l).getReference();
                    } else {
                        comparable = l;
                    }
                    if (listener.equals(comparable)) {
                        toRemove = l;
                    }
                }
                if (toRemove != null) {
                    listeners.remove(toRemove);
                }
            }
        }
    }

    /**
     * Calls the listeners on the caller's thread, in registration order.
     */
    protected void notifyIntervalChanged(IntervalEvent event) {
        for (IntervalListener l : listeners) {
            l.intervalChanged(event);
        }
    }

    /**
     * Holds the listener weakly. A cleared wrapper removes itself when the next event reaches it.
     */
    private class WeakIntervalListener implements IntervalListener {
        private final WeakReference<IntervalListener> l_ref;

        WeakIntervalListener(IntervalListener listener) {
            l_ref = new WeakReference<IntervalListener>(listener);
        }

        @Override
        public void intervalChanged(IntervalEvent event) {
            IntervalListener l = getReference();
            if (l != null) {
                l.intervalChanged(event);
            } else {
                removeIntervalListener(this);
            }
        }

        private IntervalListener getReference() {
            return l_ref.get();
        }
    }
}
