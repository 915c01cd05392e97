/*
 * Keeps the listener list for an order and broadcasts the four kinds of order event to it. A
 * listener is held either directly or through a weak wrapper. The wrapper forwards events while
 * its target is reachable and removes itself from the list once the target has been collected. The
 * list is copy-on-write, so each notify loop walks a snapshot and a wrapper removing itself
 * mid-loop does not disturb the iteration. Adds and removes also lock the list, so the
 * scan-then-remove in removeOrderListener is not interleaved with other changes.
 */
package com.daltevex.order;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Provides notification support to an {@link com.daltevex.order.Order}.
 *
 */
public abstract class AbstractOrder<E> implements Order<E> {

    private final List<OrderListener<E>> listeners = new CopyOnWriteArrayList<OrderListener<E>>();

    public void addOrderListener(OrderListener<E> listener) {
        // The assertion compares stored entries with equals, so a listener already added through
        // addWeakOrderListener is not detected as a duplicate.
        assert !listeners.contains(listener);
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * No duplicate check here; the same listener can be wrapped more than once.
     */
    public void addWeakOrderListener(OrderListener<E> listener) {
        synchronized (listeners) {
            listeners.add(new WeakOrderListener<E>(listener));
        }
    }

    public void removeOrderListener(OrderListener<E> listener) {
        synchronized (listeners) {
            // The wrapper class is private, so this branch is reached when a wrapper removes
            // itself after its target was collected, and it is removed by identity.
            if (listener instanceof AbstractOrder.WeakOrderListener) {
                boolean removed = listeners.remove(listener);
                assert removed : listener;
            } else {
                OrderListener<E> toRemove = null;
                // Compares against the target of each weak wrapper as well as against plain
                // entries. If several match, the last one found is the only entry removed, and a
                // collected wrapper's null target never matches.
                for (OrderListener<E> orderListener : listeners) {
                    OrderListener comparable;
                    if (orderListener instanceof AbstractOrder.WeakOrderListener) {
                        comparable = ((WeakOrderListener)orderListener).getReference();
                    } else {
                        comparable = orderListener;
                    }
                    if (listener.equals(comparable)) {
                        toRemove = orderListener;
                    }
                }
                if (toRemove != null) {
                    boolean removed = listeners.remove(toRemove);
                    assert removed : listener;
                }
            }
        }
    }

    public void removeOrderListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    /**
     * Listeners receive the event exactly as passed, which may be null from callers such as
     * DefaultVisibleOrder's move methods.
     */
    protected void notifyOrderChanged(OrderEvent<E> event) {
        for (OrderListener<E> listener : listeners) {
            listener.orderChanged(event);
        }
    }

    protected void notifyOrderVisibility(OrderEvent<E> event) {
        for (OrderListener<E> listener : listeners) {
            listener.orderVisibility(event);
        }
    }

    protected void notifyOrderAdded(OrderEvent<E> event) {
        for (OrderListener<E> listener : listeners) {
            listener.orderAdded(event);
        }
    }

    protected void notifyOrderRemoved(OrderEvent<E> event) {
        for (OrderListener<E> listener : listeners) {
            listener.orderRemoved(event);
        }
    }

    /**
     * Declares its own E, which shadows the outer type parameter; this is why raw casts are used
     * when it passes itself to removeOrderListener.
     */
    private class WeakOrderListener<E> implements OrderListener<E> {

        private final WeakReference<OrderListener<E>> l_ref;

        public WeakOrderListener(OrderListener<E> listener) {
            l_ref = new WeakReference<OrderListener<E>>(listener);
        }

        @Override
        public void orderChanged(OrderEvent event) {
            final OrderListener<E> l = getReference();
            if (l != null) {
                l.orderChanged(event);
            } else {
                AbstractOrder.this.removeOrderListener((OrderListener) this);
            }
        }

        @Override
        public void orderVisibility(OrderEvent<E> event) {
            final OrderListener<E> l = getReference();
            if (l != null) {
                l.orderVisibility(event);
            } else {
                AbstractOrder.this.removeOrderListener((OrderListener) this);
            }
        }

        @Override
        public void orderAdded(OrderEvent<E> event) {
            final OrderListener<E> l = getReference();
            if (l != null) {
                l.orderAdded(event);
            } else {
                AbstractOrder.this.removeOrderListener((OrderListener) this);
            }
        }

        @Override
        public void orderRemoved(OrderEvent<E> event) {
            final OrderListener<E> l = getReference();
            if (l != null) {
                l.orderRemoved(event);
            } else {
                AbstractOrder.this.removeOrderListener((OrderListener) this);
            }
        }

        public OrderListener<E> getReference() {
            return l_ref.get();
        }
    }
}
