/*
 * Keeps two multi-element selections of different element types in step. The constructor registers
 * one listener on each side, and when either side fires, the other side's whole selection is
 * replaced by the mapped contents of the source. Subclasses supply the mapping in both directions
 * through a2b and b2a. Both listeners share the updatingSelection flag, so the write a listener
 * makes on the far side does not bounce back.
 */
package com.daltevex.selection;

import com.daltevex.utils.Iterables;

import java.util.Iterator;

public abstract class AbstractSelectionCoordinator<A, B> {
    private final MutableSelection<A> a;
    private final MutableSelection<B> b;

    /**
     * Set only while one listener is writing to the other selection; the far side's listener then
     * sees true and returns, which stops an endless a-to-b-to-a loop.
     */
    private boolean updatingSelection = false;

    public AbstractSelectionCoordinator(final MutableSelection<A> a, final MutableSelection<B> b) {
        super();

        this.a = a;
        this.b = b;

        a.addSelectionListener(a2bListener);
        b.addSelectionListener(b2aListener);
    }

    public abstract B a2b(A a);

    public abstract A b2a(B b);

    final SelectionListener<A> a2bListener = new SelectionListener<A>() {
        public void selectionChanged(final SelectionEvent<A> event) {
            if (!updatingSelection) {
                updatingSelection = true;
                // The mapping is lazy: a2b runs for each element of the event's model while b
                // consumes the iterable. The whole current selection of a is copied across, not
                // just the elements the event affected.
                b.setSelectedElements(Iterables.nonNull(new Iterable<B>() {
                    public Iterator<B> iterator() {
                        return new Iterator<B>() {
                            Iterator<A> it = event.getModel().iterator();

                            public boolean hasNext() {
                                return it.hasNext();
                            }

                            public B next() {
                                return a2b(it.next());
                            }

                            public void remove() {
                                it.remove();
                            }
                        };
                    }
                }));
                updatingSelection = false;
            }
        }
    };

    final SelectionListener<B> b2aListener = new SelectionListener<B>() {
        public void selectionChanged(final SelectionEvent<B> event) {
            if (!updatingSelection) {
                updatingSelection = true;
                a.setSelectedElements(Iterables.nonNull(new Iterable<A>() {
                    public Iterator<A> iterator() {
                        return new Iterator<A>() {
                            Iterator<B> it = event.getModel().iterator();

                            public boolean hasNext() {
                                return it.hasNext();
                            }

                            public A next() {
                                return b2a(it.next());
                            }

                            public void remove() {
                                it.remove();
                            }
                        };
                    }
                }));
                updatingSelection = false;
            }
        }
    };
}
