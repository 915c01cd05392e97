package com.daltevex.molap.index;

import java.util.HashSet;
import java.util.Set;

/**
 * A unique index over an array of keys, kept in the order of the array, with a hash set for
 * membership tests.
 */
public class DefaultUniqueIndex<K> extends AbstractUniqueIndex<K> {

    private final Object[] keys;
    private final Set<Object> keySet;

    public DefaultUniqueIndex(Object[] keys) {
        this.keys = keys;
        this.keySet = new HashSet<Object>(keys.length * 2);
        for (Object key : keys) {
            keySet.add(key);
        }
    }

    @Override
    public int getSize() {
        return keys.length;
    }

    @Override
    public int size() {
        return keys.length;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K getKey(int index) {
        return (K) keys[index];
    }

    @Override
    public boolean contains(Object key) {
        return keySet.contains(key);
    }
}
