package com.daltevex.filter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the enabled flag and the listeners of a filter. Listeners are held strongly and called on
 * the caller's thread, in registration order.
 */
public abstract class AbstractFilter<E> implements Filter<E> {

    private boolean enabled = true;

    /**
     * Copy-on-write, so a listener that changes a filter during an event does not disturb the
     * notification loop.
     */
    private final List<FilterListener<E>> listeners = new CopyOnWriteArrayList<FilterListener<E>>();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void addFilterListener(final FilterListener<E> listener) {
        listeners.add(listener);
    }

    protected void notifyFilteredChanged(final FilterEvent<E> event) {
        for (FilterListener<E> listener : listeners) {
            listener.filterChanged(event);
        }
    }
}
