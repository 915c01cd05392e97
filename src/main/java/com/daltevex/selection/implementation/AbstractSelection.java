/*
 * Base for selections: holds the enabled flag and a list of selection listeners, and delivers
 * events to them in registration order through notifySelectedChanged, which subclasses call after
 * each change. Listeners can be held strongly or through a weak wrapper that removes itself once
 * its target has been garbage collected. Changing the enabled state also notifies listeners, with
 * an event over an empty set.
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.Selection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractSelection<E> implements Selection<E> {

    private boolean enabled = true;

    /**
     * Copy-on-write: notifySelectedChanged walks a snapshot, so listeners added or removed during
     * an event, including self-removing weak wrappers, take effect only from the next event.
     */
    private final List<SelectionListener<E>> listeners = new CopyOnWriteArrayList<>();

    public AbstractSelection() {
        super();
    }

    /**
     * Returns whether the selection is enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }

    protected void setEnabled(final boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;

            // Only an actual change of the flag fires. The event carries no affected elements,
            // since no element changed its membership.
            notifySelectedChanged(new SimpleSelectionEvent<E>(this, Collections.<E>emptySet()));
        }
    }

    public void addSelectionListener(SelectionListener<E> listener) {
        // Checked only with assertions on; a weak wrapper of the same listener is a different
        // object and passes this check.
        assert !listeners.contains(listener);

        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void addWeakSelectionListener(SelectionListener<E> listener) {
        synchronized (listeners) {
            WeakSelectionListener<E> weakListener = new WeakSelectionListener<>(listener);
            listeners.add(weakListener);
        }
    }

    public void removeSelectionListener(SelectionListener<E> listener) {
        synchronized (listeners) {
            // A weak wrapper is removed as the exact entry. For a plain listener, the loop below
            // compares each entry, unwrapping weak ones, and removes the last match; a listener
            // that was never added is ignored.
            if (listener instanceof WeakSelectionListener) {
                boolean removed = listeners.remove(listener);
                assert removed : listener;
            } else {
                SelectionListener<E> toRemove = null;
                for (SelectionListener<E> selectionListener : listeners) {
                    SelectionListener<E> comparable;
                    if (selectionListener instanceof WeakSelectionListener) {
                        comparable = ((WeakSelectionListener) selectionListener).getReference();
                    } else {
                        comparable = selectionListener;
                    }

                    if (listener.equals(comparable)) {
                        toRemove = selectionListener;
                    }
                }
                if (toRemove != null) {
                    boolean removed  = listeners.remove(toRemove);
                    assert removed : listener;
                }
            }
        }
    }


    @Override
    public void removeSelectionListeners() {
        synchronized (listeners) {
            // Drops plain and weak listeners alike, without notifying anyone.
            listeners.clear();
        }
    }

    protected void notifySelectedChanged(final SelectionEvent<E> event) {
        for (SelectionListener<E> listener : listeners) {
            listener.selectionChanged(event);
        }
    }

    private class WeakSelectionListener<E> implements SelectionListener<E> {

        private final WeakReference<SelectionListener<E>> l_ref;

        public WeakSelectionListener(SelectionListener<E> listener) {
            l_ref = new WeakReference<>(listener);
        }

        @Override
        public void selectionChanged(SelectionEvent<E> event) {
            SelectionListener<E> l = getReference();
            // If the target is gone, the wrapper unregisters itself instead of forwarding, so the
            // list shrinks lazily on the next event.
            if (l != null) {
                l.selectionChanged(event);
            } else {
                // also remove it from original listeners list
                removeSelectionListener((SelectionListener) this);
            }
        }

        private SelectionListener<E> getReference() {
            return l_ref.get();
        }

        @Override
        public String toString() {
            SelectionListener<E> l = getReference();
            if (l != null) {
                return "Weak[" + l + "]";
            } else {
                return super.toString();
            }
        }
    }
}
