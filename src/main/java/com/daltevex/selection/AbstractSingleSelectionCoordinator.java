/*
 * Gives the same two-way coupling as the multi-element coordinator, but for single selections: a
 * change on one side is mapped through a2b or b2a and set as the sole selection of the other side,
 * with the shared updatingSelection flag suppressing the echo that this write triggers.
 */
package com.daltevex.selection;

import com.daltevex.selection.implementation.SingleSelectionEvent;

public abstract class AbstractSingleSelectionCoordinator<A, B> {
    private final MutableSingleSelection<A> a;
    private final MutableSingleSelection<B> b;

    private boolean updatingSelection = false;

    public AbstractSingleSelectionCoordinator(final MutableSingleSelection<A> a, final MutableSingleSelection<B> b) {
        super();

        this.a = a;
        this.b = b;

        a.addSingleSelectionListener(a2bListener);
        b.addSingleSelectionListener(b2aListener);
    }

    public abstract B a2b(A a);

    public abstract A b2a(B b);

    final SingleSelectionListener<A> a2bListener = new SingleSelectionListener<A>() {
        public void selectionChanged(final SingleSelectionEvent<A> event) {
            if (!updatingSelection) {
                updatingSelection = true;
                // A cleared source passes its current selection, which may be null, straight into
                // a2b, so subclasses must map null themselves.
                b.setSelected(a2b(event.getCurrentSelection()));
                updatingSelection = false;
            }
        }
    };

    final SingleSelectionListener<B> b2aListener = new SingleSelectionListener<B>() {
        public void selectionChanged(final SingleSelectionEvent<B> event) {
            if (!updatingSelection) {
                updatingSelection = true;
                a.setSelected(b2a(event.getCurrentSelection()));
                updatingSelection = false;
            }
        }
    };
}
