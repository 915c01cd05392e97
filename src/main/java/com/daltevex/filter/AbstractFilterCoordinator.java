/*
 * Keeps two mutable filters over different element types in step. When either filter reports a
 * change, its listener maps the newly filtered and unfiltered elements through a2b or b2a and
 * applies them to the other filter in one setFiltered call, passing the source filter as the
 * locksmith. The shared updatingFilter flag marks a running transfer, so the opposite listener
 * ignores any event that the transfer itself causes. Subclasses supply only the two mappings.
 */
package com.daltevex.filter;

import com.daltevex.utils.Iterables;

import java.util.Iterator;

public abstract class AbstractFilterCoordinator<A, B> {

    private final MutableFilter<A> filterA;
    private final MutableFilter<B> filterB;

    /**
     * True only while one listener is pushing a change into the other filter. Both listeners read
     * it, so an event raised by that push is dropped instead of being mapped back to its source.
     */
    private boolean updatingFilter = false;

    /**
     * Mirrors filterA's changes into filterB. The views below are lazy: each iterator() call opens
     * a fresh iterator over the event's elements, next() converts one element with a2b, and
     * remove() is forwarded to the event's own iterator.
     */
    final FilterListener<A> a2bListener = new FilterListener<A>() {
        public void filterChanged(final FilterEvent<A> event) {
            if (!updatingFilter) {
                updatingFilter = true;

                Iterable<B> filtered = Iterables.nonNull(new Iterable<B>() {
                    public Iterator<B> iterator() {
                        return new Iterator<B>() {
                        Iterator<A> it = event.getFiltered().iterator();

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
                });

                Iterable<B> unfiltered = Iterables.nonNull(new Iterable<B>() {
                    public Iterator<B> iterator() {
                        return new Iterator<B>() {
                            Iterator<A> it = event.getUnfiltered().iterator();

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
                });

                // filterA is the locksmith. With a SimpleFilter target, filterB records filterA as
                // one holder of each element, and a later unfiltering from filterA releases only
                // that hold.
                filterB.setFiltered(filtered, unfiltered, filterA);

                // Cleared only after setFiltered returns, so any event that filterB fires during
                // the call still sees the flag set.
                updatingFilter = false;
            }
        }
    };

    /**
     * The same transfer in the opposite direction, converting with b2a and passing filterB as the
     * locksmith on filterA.
     */
    final FilterListener<B> b2aListener = new FilterListener<B>() {
        public void filterChanged(final FilterEvent<B> event) {
            if (!updatingFilter) {
                updatingFilter = true;

                Iterable<A> filtered = Iterables.nonNull(new Iterable<A>() {
                    public Iterator<A> iterator() {
                        return new Iterator<A>() {
                            Iterator<B> it = event.getFiltered().iterator();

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
                });

                Iterable<A> unfiltered = Iterables.nonNull(new Iterable<A>() {
                    public Iterator<A> iterator() {
                        return new Iterator<A>() {
                            Iterator<B> it = event.getUnfiltered().iterator();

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
                });

                filterA.setFiltered(filtered, unfiltered, filterB);

                updatingFilter = false;
            }
        }
    };

    public AbstractFilterCoordinator(final MutableFilter<A> filterA, final MutableFilter<B> filterB) {
        this.filterA = filterA;
        this.filterB = filterB;

        // The listener fields are initialized before this constructor body runs, so both are ready
        // to register here.
        filterA.addFilterListener(a2bListener);
        filterB.addFilterListener(b2aListener);
    }

    public abstract B a2b(A a);

    public abstract A b2a(B b);
}
