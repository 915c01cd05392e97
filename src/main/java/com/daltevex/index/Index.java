package com.daltevex.index;

/**
 * An ordered set of keys with lookup by position and by membership.
 */
public interface Index<K> {

    /**
     * Returns the keys in index order.
     */
    Iterable<K> keys();

    /**
     * Returns the keys as an array, in index order.
     */
    Object[] keysArray();

    /**
     * Returns the number of keys; the same as {@link #size()}.
     */
    int getSize();

    /**
     * Returns the number of keys; the same as {@link #getSize()}.
     */
    int size();

    /**
     * Returns the key at a position, for {@code 0 <= index < size()}.
     */
    K getKey(int index);

    /**
     * Returns whether the key is part of this index.
     */
    boolean contains(Object key);
}
