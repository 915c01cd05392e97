/*
 * Adds a second listener list, for single-selection listeners, on top of the general selection
 * listeners. Plain listeners are stored directly; weak ones are wrapped so the list does not keep
 * them alive, and a wrapper whose target has been collected drops itself the next time an event
 * reaches it. notifySingleSelectedChanged informs the single-selection listeners first and then
 * the general ones through the inherited notifySelectedChanged.
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelectionListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractMutableSingleSelection<E> extends AbstractMutableSelection<E> implements MutableSingleSelection<E> {

    /**
     * CopyOnWriteArrayList lets notification iterate a snapshot, so a weak wrapper may remove
     * itself mid-loop without disturbing the iteration.
     */
    private final List<SingleSelectionListener<E>> listeners = new CopyOnWriteArrayList<>();

    public AbstractMutableSingleSelection() {
        super();
    }

    @Override
    public void addSingleSelectionListener(SingleSelectionListener<E> listener) {
        // Duplicate registration is caught only when assertions are enabled; otherwise the
        // listener is added twice and called twice per event.
        assert !listeners.contains(listener);

        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void addWeakSingleSelectionListener(SingleSelectionListener<E> listener) {
        synchronized (listeners) {
            WeakSingleSelectionListener<E> weakListener = new WeakSingleSelectionListener<>(listener);
            listeners.add(weakListener);
        }
    }

    @Override
    public void removeSingleSelectionListener(SingleSelectionListener<E> listener) {
        synchronized (listeners) {
            if (listener instanceof AbstractMutableSingleSelection.WeakSingleSelectionListener) {
                boolean removed = listeners.remove(listener);
                assert removed : listener;
            } else {
                // A plain listener may be registered directly or inside a weak wrapper, so each
                // entry is compared through its referent. When several entries match, only the
                // last one found is removed.
                SingleSelectionListener<E> toRemove = null;
                for (SingleSelectionListener<E> selectionListener : listeners) {
                    SingleSelectionListener<E> comparable;
                    if (selectionListener instanceof WeakSingleSelectionListener) {
                        comparable = ((WeakSingleSelectionListener) selectionListener).getReference();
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

    /**
     * Single-selection listeners always hear the event before the general selection listeners do.
     */
    protected void notifySingleSelectedChanged(SingleSelectionEvent<E> event) {
        for (SingleSelectionListener<E> listener : listeners) {
            listener.selectionChanged(event);
        }

        super.notifySelectedChanged(event);
    }

    private class WeakSingleSelectionListener<E> implements SingleSelectionListener<E> {

        private final WeakReference<SingleSelectionListener<E>> l_ref;

        public WeakSingleSelectionListener(SingleSelectionListener<E> listener) {
            l_ref = new WeakReference<>(listener);
        }

        @Override
        public void selectionChanged(SingleSelectionEvent<E> event) {
            SingleSelectionListener<E> l = getReference();
            // When the referent has been collected, the else branch passes the wrapper itself to
            // removeSingleSelectionListener, whose instanceof branch removes this exact entry.
            if (l != null) {
                l.selectionChanged(event);
            } else {
                // also remove it from original listeners list
                removeSingleSelectionListener((SingleSelectionListener) this);
            }
        }

        private SingleSelectionListener<E> getReference() {
            return l_ref.get();
        }

        @Override
        public String toString() {
            SingleSelectionListener<E> l = getReference();
            if (l != null) {
                return "Weak[" + l + "]";
            } else {
                return super.toString();
            }
        }
    }


}
