package com.daltevex.utils;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * A thread-safe set that iterates in insertion order. Iteration is live and never throws
 * ConcurrentModificationException: it shows changes made meanwhile as far as it has not passed
 * them. Null elements are not allowed.
 */
public class ConcurrentLinkedHashSet<E> extends AbstractSet<E> implements Set<E> {
    /**
     * Element to its insertion number; the order map holds the same pairs the other way round.
     */
    private final Map<E, Long> index = new ConcurrentHashMap<E, Long>();
    private final ConcurrentSkipListMap<Long, E> order = new ConcurrentSkipListMap<Long, E>();
    private long counter;

    public ConcurrentLinkedHashSet() {
    }

    @Override
    public synchronized boolean add(E e) {
        if (index.containsKey(e)) {
            return false;
        }
        index.put(e, counter);
        order.put(counter++, e);
        return true;
    }

    @Override
    public synchronized boolean remove(Object o) {
        Long n = index.remove(o);
        if (n == null) {
            return false;
        }
        order.remove(n);
        return true;
    }

    @Override
    public synchronized void clear() {
        index.clear();
        order.clear();
    }

    @Override
    public boolean contains(Object o) {
        return index.containsKey(o);
    }

    @Override
    public int size() {
        return index.size();
    }

    @Override
    public boolean isEmpty() {
        return index.isEmpty();
    }

    @Override
    public Iterator<E> iterator() {
        final Iterator<E> it = order.values().iterator();
        return new Iterator<E>() {
            private E last;

            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public E next() {
                return last = it.next();
            }

            @Override
            public void remove() {
                if (last == null) {
                    throw new IllegalStateException();
                }
                ConcurrentLinkedHashSet.this.remove(last);
                last = null;
            }
        };
    }
}
