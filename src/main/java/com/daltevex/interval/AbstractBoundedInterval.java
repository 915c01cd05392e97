package com.daltevex.interval;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An {@code AbstractBoundedInterval} is an interval with minimum and maximum values of the interval.
 */
public abstract class AbstractBoundedInterval extends AbstractMutableInterval implements BoundedInterval {
    /**
     * Copy-on-write lets notification iterate a snapshot without locking. A weak wrapper can then
     * remove itself mid-notification without a ConcurrentModificationException.
     */
    private final List<BoundedIntervalListener> _listeners = new CopyOnWriteArrayList<BoundedIntervalListener>();

    protected AbstractBoundedInterval() {
    }

    @Override
    public boolean isFullRange() {
        // Uses the absolute span, so an inverted scale (minimum above maximum) can also be full
        // range. The comparison is exact double equality.
        return getExtent() == Math.abs(getMaximum() - getMinimum());
    }

    @Override
    public void addBoundedIntervalListener(BoundedIntervalListener listener) {
        synchronized (_listeners) {
            _listeners.add(listener);
        }
    }

    /**
     * Adds a weakly linked BoundedIntervalListener to this interval.
     * When the listener is garbage collected, it is automatically removed.<br/>
     * <b>There are cases when listeners are garbage collected prematurely:</b>
     * For example, if you register from within a method, such as<br/>
     * <pre><code>
     * public void createListener() {
     * <p/>
     * interval.addWeakBoundedIntervalListener(new BoundedIntervalListener(){
     * public void boundedIntervalChanged(BoundedIntervalEvent ev) {
     * System.out.println(ev);
     * }
     * });
     * }<br/>
     *
     * above, the listener will be garbage collected just after exiting the createListener method body, because there is no strong reference to the listener.
     * To fix this, use<br/>
     * <pre><code>
     * public void createListener() {
     * <p/>
     * BoundedIntervalListener l = new BoundedIntervalListener(){
     * public void boundedIntervalChanged(BoundedIntervalEvent ev) {
     * System.out.println(ev);
     * }
     * };
     * interval.addWeakBoundedIntervalListener(l);
     * }<br/>
     *
     * @param listener the listener to add
     */
    @Override
    public void addWeakBoundedIntervalListener(BoundedIntervalListener listener) {
        synchronized (_listeners) {
            _listeners.add(new WeakBoundedIntervalListener(listener));
        }
    }

    @Override
    public void removeBoundedIntervalListener(BoundedIntervalListener listener) {
        synchronized (_listeners) {
            // A weak wrapper is removed by identity. This path runs when a wrapper unregisters
            // itself after its referent was collected, and the wrapper must still be registered.
            if (listener instanceof WeakBoundedIntervalListener) {
                boolean removed = _listeners.remove(listener);
                assert removed : listener;
            } else {
                // A plain listener matches a direct registration or a weak wrapper whose referent
                // equals it. Only the last match is removed, so each call drops one registration.
                // The listener must not be null.
                BoundedIntervalListener toRemove = null;
                for (BoundedIntervalListener l : _listeners) {
                    // weak reference?
                    BoundedIntervalListener comparable;
                    if (l instanceof WeakBoundedIntervalListener) {
                        comparable = ((WeakBoundedIntervalListener) l).getReference();
                    } else {
                        comparable = l;
                    }
                    if (listener.equals(comparable)) {
                        toRemove = l;
                    }
                }
                if (toRemove != null) {
                    boolean removed = _listeners.remove(toRemove);
                    assert removed : listener;
                }
            }
        }
    }

    @Override
    public void removeBoundedIntervalListeners() {
        synchronized (_listeners) {
            _listeners.clear();
        }
    }

    /**
     * Iterates a snapshot without the lock. Listeners added or removed during this loop take
     * effect from the next event.
     */
    protected void notifyBoundedIntervalChanged(BoundedIntervalEvent event) {
        for (BoundedIntervalListener l : _listeners) {
            l.boundedIntervalChanged(event);
        }
    }

    /**
     * Holds the listener weakly. A cleared wrapper stays registered until the next event reaches
     * it, and then it removes itself.
     */
    private class WeakBoundedIntervalListener implements BoundedIntervalListener {
        private final WeakReference<BoundedIntervalListener> l_ref;

        public WeakBoundedIntervalListener(BoundedIntervalListener listener) {
            l_ref = new WeakReference<BoundedIntervalListener>(listener);
        }

        @Override
        public void boundedIntervalChanged(BoundedIntervalEvent event) {
            BoundedIntervalListener l = getReference();
            if (l != null) {
                l.boundedIntervalChanged(event);
            } else {
                removeBoundedIntervalListener(this);
            }
        }

        private BoundedIntervalListener getReference() {
            return l_ref.get();
        }

        @Override
        public String toString() {
            BoundedIntervalListener l = getReference();
            if (l != null) {
                return "Weak[" + l + "]";
            } else {
                // Once the referent is gone, falls back to Object's identity string.
                return super.toString();
            }
        }
    }
}
