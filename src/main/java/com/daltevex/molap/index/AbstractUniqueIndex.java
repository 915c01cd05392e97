/*
 * Gives unique indexes set operations and a key iterator built on size() and positional getKey().
 * Union, intersection and difference each collect keys into a HashSet, so duplicate keys collapse
 * by equals and hashCode. Each result is a new DefaultUniqueIndex built from the set's array, so
 * its key order follows the set's iteration order rather than either input's.
 */
package com.daltevex.molap.index;

import com.daltevex.index.AbstractIndex;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class AbstractUniqueIndex<K> extends AbstractIndex<K> implements UniqueIndex<K> {

    @Override
    public UniqueIndex<K> union(UniqueIndex<K> index) {
        final Set<K> set = new HashSet<K>();

        for (K key : keys()) {
            set.add(key);
        }

        for (K key : index.keys()) {
            set.add(key);
        }

        return new DefaultUniqueIndex<K>(set.toArray());
    }

    @Override
    public UniqueIndex<K> intersection(UniqueIndex<K> index) {
        // Copies this index's keys, then drops any the argument lacks; keys A,B,C against B,C,D
        // leave B and C.
        final Set<K> set = new HashSet<K>();

        for (K key : keys()) {
            set.add(key);
        }

        for (final Iterator<K> iterator = set.iterator(); iterator.hasNext(); ) {
            final K key = iterator.next();

            if (!index.contains(key)) {
                iterator.remove();
            }
        }

        return new DefaultUniqueIndex<K>(set.toArray());
    }

    @Override
    public UniqueIndex<K> difference(UniqueIndex<K> index) {
        final Set<K> set = new HashSet<K>();

        // Keeps only this index's keys absent from the argument, so A,B,C minus B,D gives A and C.
        for (K key : keys()) {
            if (!index.contains(key)) {
                set.add(key);
            }
        }

        return new DefaultUniqueIndex<K>(set.toArray());
    }

    @Override
    public Iterable<K> keys() {
        return new Iterable<K>() {
            @Override
            public Iterator<K> iterator() {
                return new Iterator<K>() {

                    // The cursor re-reads size() on each hasNext, so the iterator sees the index
                    // as it stands at every step.
                    int i = 0;

                    @Override
                    public boolean hasNext() {
                        return i < size();
                    }

                    @Override
                    public K next() {
                        return getKey(i++);
                    }

                    @Override
                    public void remove() {
                        throw new RuntimeException("Not Implemented");
                    }
                };
            }
        };
    }
}
