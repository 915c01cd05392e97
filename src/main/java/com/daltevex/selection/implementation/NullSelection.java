/*
 * A self-contained multi-element selection kept in an insertion-ordered set, with every public
 * method synchronized on the instance. Each mutator first checks the enabled flag, works out the
 * set of elements whose membership changed, applies the change, and fires one event carrying that
 * set only when it is non-empty. Replacing operations such as setSelected(E) and
 * setSelectedElements report both the removed and the newly added elements in the same event.
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.MutableSelection;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class NullSelection<E> extends AbstractMutableSelection<E> implements MutableSelection<E> {

    /**
     * LinkedHashSet keeps insertion order, which iteration, getSelectedSet and toString all
     * expose.
     */
    private final Set<E> selected = new LinkedHashSet<>();

    public NullSelection() {
        super();
    }

    public NullSelection(E... selected) {
        this();

        // Initial elements are added without firing any event, and duplicates collapse.
        Collections.addAll(this.selected, selected);
    }

    @Override
    public synchronized boolean clearSelection() {
        if (!isEnabled()) {
            return false;
        }
        // isActive already returns false when the selection is disabled or empty, so this returns
        // false without firing.
        if (!isActive()) {
            return false;
        }

        // The removed elements are copied before clearing, because the event must still name them.
        Set<E> changes = new HashSet<>();
        changes.addAll(selected);

        selected.clear();
        notifySelectedChanged(new SimpleSelectionEvent<>(this, changes));

        return true;
    }

    @Override
    public synchronized boolean isActive() {
        return !selected.isEmpty() && isEnabled();
    }

    @Override
    public synchronized boolean isSelected(E element) {
        return selected.contains(element);
    }

    @Override
    public synchronized void setSelected(E e) {
        if (!isEnabled()) {
            return;
        }

        Set<E> changes = new HashSet<>();
        for (E element : selected) {
            changes.add(element);
        }
        // For example, selection {x} with e = y gives changes {x, y} and leaves {y}. Selection {y}
        // with e = y empties changes, so nothing fires. Selection {x, y} with e = y fires with
        // {x}.
        if (!isSelected(e)) {
            changes.add(e);
            selected.add(e);
        } else {
            changes.remove(e);
        }

        if (changes.size() > 0) {
            selected.clear();
            selected.add(e);

            notifySelectedChanged(new SimpleSelectionEvent<>(this, changes));
        }
    }

    @Override
    public synchronized void setSelected(E element, boolean selected) {
        if (!isEnabled()) {
            return;
        }

        if (selected) {
            if (!isSelected(element)) {
                Set<E> changes = new HashSet<>();
                changes.add(element);

                // Only this one element is added; the others stay selected, unlike with
                // setSelected(E).
                this.selected.add(element);

                notifySelectedChanged(new SimpleSelectionEvent<>(this, changes));
            }
        } else {
            if (isSelected(element)) {
                Set<E> changes = new HashSet<>();
                changes.add(element);

                this.selected.remove(element);

                notifySelectedChanged(new SimpleSelectionEvent<>(this, changes));
            }
        }
    }

    @Override
    public synchronized boolean setSelected(Iterable<E> elements, boolean selected) {
        if (!isEnabled()) {
            return false;
        }
        if (elements == null) {
            return false;
        }

        if (selected) {
            Set<E> changes = new HashSet<>();
            // Elements already in the requested state are skipped, so the event and the true
            // result reflect real changes only; for example, selecting [x, y] over {x} fires with
            // {y} and returns true.
            for (E element : elements) {
                if (!isSelected(element)) {
                    changes.add(element);

                    this.selected.add(element);
                }
            }

            if (changes.size() > 0) {
                notifySelectedChanged(new SimpleSelectionEvent<>(this, changes));

                return true;
            }
        } else {
            Set<E> changes = new HashSet<>();
            for (E element : elements) {
                if (isSelected(element)) {
                    changes.add(element);

                    this.selected.remove(element);
                }
            }

            if (changes.size() > 0) {
                notifySelectedChanged(new SimpleSelectionEvent<>(this, changes));

                return true;
            }
        }

        return false;
    }

    @Override
    public synchronized boolean setSelected(boolean selected, E... elements) {
        if (!isEnabled()) {
            return false;
        }
        // Follows the same rules as the Iterable overload; a null array returns false with nothing
        // changed.
        if (elements == null) {
            return false;
        }

        if (selected) {
            Set<E> changes = new HashSet<>();
            for (E element : elements) {
                if (!isSelected(element)) {
                    changes.add(element);

                    this.selected.add(element);
                }
            }

            if (changes.size() > 0) {
                notifySelectedChanged(new SimpleSelectionEvent<>(this, changes));

                return true;
            }
        } else {
            Set<E> changes = new HashSet<>();
            for (E element : elements) {
                if (isSelected(element)) {
                    changes.add(element);

                    this.selected.remove(element);
                }
            }

            if (changes.size() > 0) {
                notifySelectedChanged(new SimpleSelectionEvent<>(this, changes));

                return true;
            }
        }

        return false;
    }

    @Override
    public synchronized void setSelectedElements(E... elements) {
        if (!isEnabled()) {
            return;
        }
        // Unlike the Iterable overload, a null array leaves the selection untouched instead of
        // clearing it.
        if (elements == null) {
            return;
        }

        Set<E> changes = new HashSet<>();
        for (E element : selected) {
            changes.add(element);
        }
        // The selected set grows inside this loop, so membership is checked against the old
        // selection; a repeated new element then stays in changes.
        Set<E> previous = new HashSet<>(changes);
        // Worked case: selection {x, y} with elements [y, z]. changes starts as {x, y}, y is
        // dropped and z is added, giving {x, z}; the selection then becomes {y, z}, in the given
        // order.
        for (E element : elements) {
            if (!previous.contains(element)) {
                changes.add(element);

                selected.add(element);
            } else {
                changes.remove(element);
            }
        }

        if (changes.size() > 0) {
            // The selection is rebuilt from the argument, so its order follows the given elements.
            selected.clear();
            Collections.addAll(selected, elements);

            notifySelectedChanged(new SimpleSelectionEvent<>(this, changes));
        }
    }

    @Override
    public synchronized void setSelectedElements(Iterable<E> elements) {
        if (!isEnabled()) {
            return;
        }

        if (elements != null) {
            Set<E> changes = new HashSet<>();
            for (E element : selected) {
                changes.add(element);
            }
            Set<E> previous = new HashSet<>(changes);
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

                notifySelectedChanged(new SimpleSelectionEvent<>(this, changes));
            }
        } else {
            // A null argument clears the selection and fires with every previously selected
            // element.
            if (!selected.isEmpty()) {
                Set<E> changes = new HashSet<>();
                for (E element : selected) {
                    changes.add(element);
                }

                selected.clear();

                notifySelectedChanged(new SimpleSelectionEvent<>(this, changes));
            }
        }
    }

    @Override
    public synchronized int getSelectedCount() {
        return selected.size();
    }

    @Override
    public synchronized Set<E> getSelectedSet() {
        // Returns a read-only view of the live set, not a copy, so later changes show through it.
        return Collections.unmodifiableSet(selected);
    }

    @Override
    public synchronized Iterator<E> iterator() {
        // The live set's iterator is returned; the lock covers only its creation, not the later
        // walk.
        return selected.iterator();
    }

    @Override
    public synchronized String toString() {
        String selected = "";
        boolean first = true;
        for (E s : this.selected) {
            if (!first) {
                selected += ",";
            } else {
                first = false;
            }
            // A null element is appended as the text null.
            selected += s != null ? s.toString() : null;
        }

        return "SimpleSelection{" +
                "selected=" + selected +
                '}';
    }
}
