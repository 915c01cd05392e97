/*
 * Records filtered elements in a map from each element to the set of locksmiths that currently
 * hold it; an element counts as filtered while it has at least one holder. Inserting adds a holder
 * and reports the element only when it first enters the map. Removing drops one holder and reports
 * the element only when its last holder is gone. Every mutator does nothing while the filter is
 * disabled, and each call sends at most one event through notifyFilteredChanged, with newly
 * filtered and newly unfiltered elements kept apart.
 */
package com.daltevex.filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Simple implementation of a filter
 */
public final class SimpleFilter<E> extends AbstractMutableFilter<E> {
    private static final long serialVersionUID = -8732563010323502592L;

    /**
     * The keys are the filtered elements and the values are the locksmiths holding each key. Every
     * removing path here deletes an entry once its set becomes empty, so the key count equals the
     * filtered count.
     */
    private final Map<E, Set<Object>> filtered;

    /**
     * Constructs a new filter
     */
    public SimpleFilter() {
        filtered = new HashMap<E, Set<Object>>();
    }

    public boolean isActive() {
        return !filtered.isEmpty();
    }

    public boolean isFiltered(final E o) {
        return filtered.containsKey(o);
    }

    @Override
    public void clearFilter() {
        if (isEnabled() && isActive()) {
            // The keys are copied before clear() because keySet() is a live view that clear()
            // would empty, which would leave the event with nothing to report.
            final Set<E> changes = new HashSet<E>();

            changes.addAll(filtered.keySet());

            filtered.clear();

            notifyFilteredChanged(new SimpleFilterEvent<E>(this, Collections.<E>emptySet(), changes));
        }
    }

    @Override
    public void clearFilter(final Object locksmith) {
        if (isEnabled() && isActive()) {
            // Elements are gathered first and removed from the map after the loop, because
            // removing entries while iterating keySet() would break the iteration. Example: x is
            // held by {L1, L2} and y by {L1}; clearFilter(L1) leaves x with {L2} and unfilters
            // only y.
            final List<E> toRemove = new ArrayList<E>();

            for (E element : filtered.keySet()) {
                final Set set = filtered.get(element);

                if (set.contains(locksmith)) {
                    set.remove(locksmith);
                    if (set.isEmpty()) {
                        toRemove.add(element);
                    }
                }
            }

            if (!toRemove.isEmpty()) {
                final Set<E> changes = new HashSet<E>();
                for (E e : toRemove) {
                    changes.add(e);
                    filtered.remove(e);
                }

                notifyFilteredChanged(new SimpleFilterEvent<E>(this, Collections.<E>emptySet(), changes));
            }
        }
    }

    /**
     * True only if this particular locksmith holds o, even when o is filtered by others.
     */
    public boolean isFiltered(final E o, final Object locksmith) {


        if (filtered.containsKey(o)) {
            final Set<Object> set = filtered.get(o);
            return set != null && set.contains(locksmith);
        } else {
            return false;
        }
    }

    /**
     * Returns the number of filtered objects.
     *
     * @return number of filtered objects.
     */
    public int getFilteredCount() {
        // Counts distinct elements, not holds, so one element held by three locksmiths counts
        // once.
        return filtered.size();
    }

    /**
     * Sets the mapping for this filter and its dependent filters.
     *
     * @param element  to add/remove from the filter.
     * @param insert   inserts if true otherwise it removes the element.
     * @param locksmith to acquire access to a dependent filter.
     */
    public void setFiltered(final E element, final boolean insert, final Object locksmith) {
        if (isEnabled()) {
            // Example: x inserted by L1 and then by L2 gives {L1, L2} and one event. Removing L1
            // leaves {L2} with no event. Removing L2 empties the set, drops x and reports it as
            // unfiltered.
            if (insert) {
                if (!filtered.containsKey(element)) {
                    final Set<Object> set = new HashSet<Object>();
                    set.add(locksmith);

                    filtered.put(element, set);

                    final Set<E> changes = new HashSet<E>();
                    changes.add(element);

                    notifyFilteredChanged(new SimpleFilterEvent<E>(this, changes, Collections.<E>emptySet()));
                } else {
                    final Set<Object> set = filtered.get(element);
                    set.add(locksmith);
                }
            } else {
                if (filtered.containsKey(element)) {
                    final Set set = filtered.get(element);
                    set.remove(locksmith);
                    if (set.isEmpty()) {
                        // Remove the object from the filter
                        filtered.remove(element);

                        final Set<E> changes = new HashSet<E>();
                        changes.add(element);

                        notifyFilteredChanged(new SimpleFilterEvent<E>(this, Collections.<E>emptySet(), changes));
                    }
                }
            }
        }
    }

    /**
     * Sets the mapping for this filter and its dependent filters.
     *
     * @param c      to add/remove from the filter.
     * @param insert true for inserting,
     *               false for removing.
     * @param locksmith      to acquire access to a dependent filter.
     */
    public void setFiltered(final Iterable<E> c, final boolean insert, final Object locksmith) {
        if (isEnabled()) {
            // Changes from the whole batch go out as a single event. Duplicates in c collapse in
            // this set, and a repeated insert by the same locksmith changes nothing.
            final Set<E> changes = new HashSet<E>();

            for (E element : c) {
                if (insert) {
                    if (!filtered.containsKey(element)) {
                        final Set<Object> set = new HashSet<Object>();
                        set.add(locksmith);

                        filtered.put(element, set);

                        changes.add(element);
                    } else {
                        final Set<Object> set = filtered.get(element);
                        set.add(locksmith);
                    }
                } else {
                    if (filtered.containsKey(element)) {
                        final Set set = filtered.get(element);
                        set.remove(locksmith);
                        if (set.isEmpty()) {
                            // Remove the object from the filter
                            filtered.remove(element);
                            changes.add(element);
                        }
                    }
                }
            }

            if (changes.size() > 0) {
                if (insert) {
                    notifyFilteredChanged(new SimpleFilterEvent<E>(this, changes, Collections.<E>emptySet()));
                } else {
                    notifyFilteredChanged(new SimpleFilterEvent<E>(this, Collections.<E>emptySet(), changes));
                }
            }
        }
    }

    /**
     * @param filtered to add/remove from the filter.
     * @param unfiltered to add/remove from the filter.
     * @param locksmith to acquire access to a dependent filter.
     */
    public void setFiltered(final Iterable<E> filtered, final Iterable<E> unfiltered, final Object locksmith) {
        if (isEnabled()) {
            final Set<E> f = new HashSet<E>();
            final Set<E> u = new HashSet<E>();

            // Insertions run before removals. An element listed in both inputs with no prior
            // holder is therefore added and then removed again, and the event reports it in both f
            // and u.
            for (E element : filtered) {
                if (!this.filtered.containsKey(element)) {
                    final Set<Object> set = new HashSet<Object>();
                    set.add(locksmith);

                    this.filtered.put(element, set);

                    f.add(element);

                } else {
                    final Set<Object> set = this.filtered.get(element);
                    set.add(locksmith);
                }
            }

            for (E element : unfiltered) {
                if (this.filtered.containsKey(element)) {
                    final Set set = this.filtered.get(element);
                    set.remove(locksmith);
                    if (set.isEmpty()) {
                        // Remove the object from the filter
                        this.filtered.remove(element);
                        u.add(element);
                    }
                }
            }

            if (f.size() > 0 || u.size() > 0) {
                notifyFilteredChanged(new SimpleFilterEvent<E>(this, f, u));
            }
        }
    }

    /**
     * Iterates the filtered elements. Removing through this iterator drops the mapping without
     * notifying listeners.
     */
    public Iterator<E> iterator() {
        return filtered.keySet().iterator();
    }
}
