/*
 * Holds an ordered collection in which elements can be hidden without losing their place. all
 * keeps every element in full order, and visible holds the shown ones in the same relative order.
 * get, size, indexOf, next, previous and iteration see only visible, while the *All methods see
 * everything. Moves, reorders, adds, removes and show/hide update the lists so their orders stay
 * consistent, then notify listeners through AbstractOrder.
 */
package com.daltevex.order;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultVisibleOrder<E> extends AbstractOrder<E> implements MutableVisibleOrder<E> {

    private final List<E> all = new CopyOnWriteArrayList<E>();

    private final List<E> visible = new CopyOnWriteArrayList<E>();

    public DefaultVisibleOrder(E ... elements) {
        for (E element : elements) {
            assert element != null;
            all.add(element);
            visible.add(element);
        }
    }

    public E get(int index) {
        return visible.get(index);
    }

    public int size() {
        return visible.size();
    }

    @Override
    public int indexOf(E element) {
        return visible.indexOf(element);
    }

    @Override
    public E previous(E element) {
        int index = visible.indexOf(element);
        // Returns null for the first visible element, and also for an element that is not visible,
        // since indexOf gives -1 there.
        return index > 0 ? visible.get(index - 1) : null;
    }

    @Override
    public E next(E element) {
        int index = visible.indexOf(element);
        // Returns null for the last visible element and for one that is not visible.
        return index >= 0 && index < visible.size() - 1 ? visible.get(index + 1) : null;
    }

    @Override
    public Iterator<E> iterator() {
        return visible.iterator();
    }

    @Override
    public int sizeAll() {
        return all.size();
    }

    @Override
    public E getAll(int index) {
        return all.get(index);
    }

    @Override
    public Iterable<E> iterableAll() {
        // Returns the backing list itself rather than a copy.
        return all;
    }

    @Override
    public void moveToFirst(E element) {
        // Each step moves the element one visible place up, so the loop ends at index 0. An
        // element that is not visible has index -1 and is left alone.
        while (indexOf(element) > 0) {
            moveToPrevious(element, false);
        }
    }

    @Override
    public void moveToPrevious(E element, boolean skipHidden) {
        if (visible.contains(element)) {
            int index = indexOf(element);
            if (index > 0) {
                if (skipHidden) {
                    throw new UnsupportedOperationException();
                } else {
                    // Swaps the element with its visible neighbour in both lists. In all only
                    // those two positions change, so hidden elements between them stay put: with
                    // all A,h,B (h hidden) and visible A,B, moving B up gives all B,h,A and
                    // visible B,A.
                    int i = all.indexOf(element);
                    swap(all, all.indexOf(visible.get(index-1)), i);
                    swap(visible, index-1, index);
                    notifyOrderChanged(null);
                }
            }
        }
    }

    @Override
    public void moveToNext(E element, boolean skipHidden) {
        if (visible.contains(element)) {
            int index = indexOf(element);
            if (index < visible.size() - 1) {
                if (skipHidden) {
                    throw new UnsupportedOperationException();
                } else {
                    int i = all.indexOf(element);
                    swap(all, all.indexOf(visible.get(index+1)), i);
                    swap(visible, index+1, index);
                    notifyOrderChanged(null);
                }
            }
        }
    }

    @Override
    public void setOrder(List<E> elements) {
        // Expects elements to be a permutation of the visible elements. It overwrites visible slot
        // by slot, then fills the slots of all that hold a visible element with elements in order,
        // leaving hidden slots untouched. With all A,h,B,C and visible A,B,C, setOrder of C,A,B
        // gives visible C,A,B and all C,h,A,B.
        for (int i = 0; i < elements.size(); i++) {
            visible.set(i, elements.get(i));
        }
        for (int i = 0, j = 0; i < all.size(); i++) {
            E e = all.get(i);
            if (isVisible(e)) {
                all.set(i, elements.get(j++));
            }
        }
        notifyOrderChanged(null);
    }

    @Override
    public void sort(Comparator<E> comparator) {
    }

    public void set(Iterable<E> all, Iterable<E> visible) {
        // Copies both sources before clearing, because callers may pass this order's own lists,
        // such as iterableAll(), and clearing would empty them first.
        List<E> a = new ArrayList<E>();
        List<E> v = new ArrayList<E>();
        for (E element : all) {
            a.add(element);
        }
        for (E element : visible) {
            v.add(element);
        }
        this.all.clear();
        this.all.addAll(a);
        this.visible.clear();
        this.visible.addAll(v);
        notifyOrderChanged(new OrderEvent<E>(this, visible));
    }

    public void add(E element) {
        assert element != null;
        // Only duplicates among visible elements are caught; a new element is appended to the end
        // of both lists.
        assert !visible.contains(element) : element + " is already present";

        visible.add(element);
        all.add(element);
        notifyOrderAdded(new OrderEvent<E>(this, element));
    }

    public void remove(E element) {
        // Removes the first occurrence from each list, whether the element is shown or hidden.
        assert all.contains(element) : element + " is not present";

        visible.remove(element);
        all.remove(element);
        notifyOrderRemoved(new OrderEvent<E>(this, element));
    }

    @Override
    public void setVisible(E element, boolean visible) {
        if (visible) {  // show
            if (!this.visible.contains(element)) {
                // Reinserts the element right after the nearest earlier element in all that is
                // visible, or at the front when there is none, so visible keeps the order of all.
                E previous = findPreviousVisible(element);
                if (previous != null) {
                    this.visible.add(this.visible.indexOf(previous)+1, element);
                } else {
                    this.visible.add(0, element);
                }
                notifyOrderVisibility(new OrderEvent<E>(this, element));
            }
        } else {    // hide
            if (this.visible.contains(element)) {
                this.visible.remove(element);
                notifyOrderVisibility(new OrderEvent<E>(this, element));
            }
        }
    }

    /**
     * Shows each element in turn and sends one event listing those that were hidden. Elements
     * already visible are skipped, and no event is sent when nothing changed. Placement uses
     * visible as already updated by earlier elements, so argument order does not matter: with
     * A,B,C all hidden, showing C,A,B gives C, then A,C, then A,B,C.
     */
    public void show(Iterable<E> elements) {
        List<E> affected = new ArrayList<E>();
        for (E element : elements) {
            if (!visible.contains(element)) {
                E previous = findPreviousVisible(element);
                if (previous != null) {
                    visible.add(visible.indexOf(previous)+1, element);
                } else {
                    visible.add(0, element);
                }
                affected.add(element);
            }
        }
        if (affected.size() > 0) {
            notifyOrderVisibility(new OrderEvent<E>(this, affected));
        }
    }

    /**
     * Sends a single event with the elements that were actually hidden, or no event if none were
     * visible.
     */
    public void hide(Iterable<E> elements) {
        List<E> affected = new ArrayList<E>();
        for (E element : elements) {
            if (visible.contains(element)) {
                visible.remove(element);
                affected.add(element);
            }
        }
        if (affected.size() > 0) {
            notifyOrderVisibility(new OrderEvent<E>(this, affected));
        }
    }

    /**
     * Varargs form of show(Iterable), with the same placement and single-event rule.
     */
    public void show(E ... elements) {
        List<E> affected = new ArrayList<E>();
        for (E element : elements) {
            if (!visible.contains(element)) {
                E previous = findPreviousVisible(element);
                if (previous != null) {
                    visible.add(visible.indexOf(previous)+1, element);
                } else {
                    visible.add(0, element);
                }
                affected.add(element);
            }
        }
        if (affected.size() > 0) {
            notifyOrderVisibility(new OrderEvent<E>(this, affected));
        }
    }

    /**
     * Varargs form of hide(Iterable).
     */
    public void hide(E ... elements) {
        List<E> affected = new ArrayList<E>();
        for (E element : elements) {
            if (visible.contains(element)) {
                visible.remove(element);
                affected.add(element);
            }
        }
        if (affected.size() > 0) {
            notifyOrderVisibility(new OrderEvent<E>(this, affected));
        }
    }

    public boolean isVisible(E element) {
        return visible.contains(element);
    }

    private E findPreviousVisible(E element) {
        for (int i = all.indexOf(element)-1; i >= 0; i--) {
            E e = all.get(i);
            if (isVisible(e)) {
                return e;
            }
        }
        return null;
    }

    private void swap(List<E> list, int a, int b) {
        E t = list.get(a);
        list.set(a, list.get(b));
        list.set(b, t);
    }

    public String toString() {
        // The local strings shadow the fields, which is why the loops read this.visible and
        // this.all.
        String visible = "";
        boolean first = true;
        for (E s : this.visible) {
            if (!first) {
                visible += ",";
            } else {
                first = false;
            }
            visible += s.toString();
        }
        String all = "";
        boolean first1 = true;
        for (E s : this.all) {
            if (!first1) {
                all += ",";
            } else {
                first1 = false;
            }
            all += s.toString();
        }
        return "DefaultVisibleOrder{" +
                "visible=" + visible +
                ",all=" + all +
                '}';
    }

    /**
     * Starting from A,B,C,D: moving B down gives A,C,B,D, and moving A down gives C,A,B,D. Hiding
     * A leaves visible C,B,D with all unchanged, and showing A puts it back after C, its nearest
     * visible predecessor in all.
     */
    public static void main(String[] args) {
        MutableVisibleOrder<String> visibleOrder = new DefaultVisibleOrder<String>("A", "B", "C", "D");
        System.out.println(visibleOrder);
        visibleOrder.moveToNext("B", false);
        System.out.println(visibleOrder + ": Moving down B");
        visibleOrder.moveToNext("A", false);
        System.out.println(visibleOrder + ": Moving down A");
        visibleOrder.setVisible("A", false);
        System.out.println(visibleOrder + ": Hiding A");
        visibleOrder.setVisible("A", true);
        System.out.println(visibleOrder + ": Making A visible");
    }
}
