/*
 * Keeps a selection of many elements in a ConcurrentLinkedHashSet and reports each change as a
 * SimpleSelectionEvent that holds the elements whose state changed. Each mutator first checks
 * isEnabled, applies its change to the set, and calls notifySelectedChanged only when at least one
 * element was affected. setSelected(E) and setSelectedElements replace the whole selection, while
 * the overloads that take a selected flag add or remove elements on top of it. isSelected never
 * reports null as selected, setSelected(E, boolean) ignores null, and setSelected(null) clears
 * everything.
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.MutableSelection;
import com.daltevex.utils.ConcurrentLinkedHashSet;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Simple implementation of Selection.
 *
 * @param <E> Type of object contained in the selection.
 */
public final class SimpleSelection<E> extends AbstractMutableSelection<E> implements MutableSelection<E> {
    private final Set<E> selected;

    public SimpleSelection() {
        selected = new ConcurrentLinkedHashSet<E>();
    }

    /**
     * Fills the set directly, so construction sends no event.
     */
    public SimpleSelection(E... selected) {
        this();
        Collections.addAll(this.selected, selected);
    }

    @Override
    public boolean clearSelection() {
        if (isEnabled() && isActive()) {
            // Copied before clear so the event still carries every removed element.
            final Set<E> changes = new HashSet<E>();
            changes.addAll(selected);
            selected.clear();
            notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isActive() {
        return !selected.isEmpty() && isEnabled();
    }

    @Override
    public boolean isSelected(E element) {
        // Returns false for null without asking the set.
        return element != null && selected.contains(element);
    }

    @Override
    public void setSelected(E e) {
        if (isEnabled()) {
            if (e != null) {
                // changes starts as the whole current selection, and any element that stays
                // selected is taken out below, which leaves only the elements that change state.
                Set<E> changes = new HashSet<E>();
                for (E element : selected) {
                    changes.add(element);
                }
                if (!isSelected(e)) {
                    changes.add(e);
                    selected.add(e);
                } else {
                    changes.remove(e);
                }
                // Example: with {a, b} selected, setSelected(b) makes changes {a, b} and then
                // removes b, leaving {a}, so the set becomes {b} and a is reported. With only a
                // selected, setSelected(a) leaves changes empty and sends no event.
                if (changes.size() > 0) {
                    selected.clear();
                    selected.add(e);
                    notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
                }
            } else {
                // Null empties the selection and reports every removed element.
                clearSelection();
            }
        }
    }

    @Override
    public void setSelected(E element, boolean selected) {
        if (isEnabled() && element != null) {
            if (selected) {
                if (!isSelected(element)) {
                    final Set<E> changes = new HashSet<E>();
                    changes.add(element);
                    this.selected.add(element);
                    notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
                }
            } else if (isSelected(element)) {
                final Set<E> changes = new HashSet<E>();
                changes.add(element);
                this.selected.remove(element);
                notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
            }
        }
    }

    @Override
    public boolean setSelected(final Iterable<E> elements, boolean selected) {
        if (isEnabled() && elements != null) {
            if (selected) {
                final Set<E> changes = new HashSet<E>();
                // Elements that are already selected are skipped, so the event lists only newly
                // added ones, and the method returns true only if something changed.
                for (E element : elements) {
                    if (!isSelected(element)) {
                        changes.add(element);
                        this.selected.add(element);
                    }
                }
                if (changes.size() > 0) {
                    notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
                    return true;
                }
            } else {
                final Set<E> changes = new HashSet<E>();
                // Elements that are not selected are skipped, so an element repeated in the input
                // is removed and reported once.
                for (E element : elements) {
                    if (isSelected(element)) {
                        changes.add(element);
                        this.selected.remove(element);
                    }
                }
                if (changes.size() > 0) {
                    notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean setSelected(boolean selected, E... elements) {
        // Works like the Iterable overload, but takes a varargs array. A null array leaves the
        // selection unchanged and returns false.
        if (isEnabled() && elements != null) {
            if (selected) {
                final Set<E> changes = new HashSet<E>();
                for (E element : elements) {
                    if (!isSelected(element)) {
                        changes.add(element);
                        this.selected.add(element);
                    }
                }
                if (changes.size() > 0) {
                    notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
                    return true;
                }
            } else {
                final Set<E> changes = new HashSet<E>();
                for (E element : elements) {
                    if (isSelected(element)) {
                        changes.add(element);
                        this.selected.remove(element);
                    }
                }
                if (changes.size() > 0) {
                    notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setSelectedElements(E... elements) {
        if (isEnabled() && elements != null) {
            Set<E> changes = new HashSet<E>();
            for (E element : selected) {
                changes.add(element);
            }
            // Checked against the old selection, so a repeated new element stays in changes.
            Set<E> previous = new HashSet<E>(changes);
            for (E element : elements) {
                // Example: old {a, b} and new (b, c) start changes at {a, b}, then b is removed
                // and c added, giving {a, c}, and the set becomes {b, c}. If the new elements
                // equal the old set, changes ends empty and the set is left as it was.
                if (!previous.contains(element)) {
                    changes.add(element);
                    // Added here and then rebuilt from elements below, so the final contents are
                    // exactly the given elements.
                    selected.add(element);
                } else {
                    changes.remove(element);
                }
            }
            if (changes.size() > 0) {
                selected.clear();
                Collections.addAll(selected, elements);
                notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
            }
        }
    }

    @Override
    public void setSelectedElements(Iterable<E> elements) {
        if (isEnabled()) {
            if (elements != null) {
                Set<E> changes = new HashSet<E>();
                for (E element : selected) {
                    changes.add(element);
                }
                Set<E> previous = new HashSet<E>(changes);
                // The Iterable is read here and again when the set is rebuilt, so it must yield
                // the same elements both times.
                for (E element : elements) {
                    if (!previous.contains(element)) {
                        changes.add(element);
                        selected.add(element);
                    } else {
                        changes.remove(element);
                    }
                }
                if (changes.size() > 0) {
                    selected.clear();
                    for (E element : elements) {
                        selected.add(element);
                    }
                    notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
                }
            } else {
                // A null Iterable clears the selection, unlike the varargs overload, which ignores
                // a null array.
                if (!selected.isEmpty()) {
                    Set<E> changes = new HashSet<E>();
                    for (E element : selected) {
                        changes.add(element);
                    }
                    selected.clear();
                    notifySelectedChanged(new SimpleSelectionEvent<E>(this, changes));
                }
            }
        }
    }

    public int getSelectedCount() {
        return selected.size();
    }

    @Override
    public Set<E> getSelectedSet() {
        // A read-only view of the live set, so it shows later changes.
        return Collections.unmodifiableSet(selected);
    }

    @Override
    public Iterator<E> iterator() {
        return selected.iterator();
    }

    @Override
    public String toString() {
        // Joins the elements' toString values with commas and no spaces.
        String selected = "";
        boolean first = true;
        for (E s : this.selected) {
            if (!first) {
                selected += ",";
            } else {
                first = false;
            }
            selected += s.toString();
        }
        return "SimpleSelection{" +
                "selected=" + selected +
                '}';
    }
}
