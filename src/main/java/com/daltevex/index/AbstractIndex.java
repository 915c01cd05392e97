package com.daltevex.index;

import java.util.ArrayList;

public abstract class AbstractIndex<K> implements Index<K> {
    /**
     * This method returns the keys of this index as an array.
     *
     * @return array of keys in index order
     */
    @Override
    public Object[] keysArray() {
        // Presized to getSize() to avoid regrowth while copying keys in iteration order.
        ArrayList<K> list = new ArrayList<K>(getSize());
        for (K key : keys()) {
            list.add(key);
        }
        return list.toArray();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Starts as null so the first key gets no leading comma. An empty index therefore prints
        // as "Name{null}", not "Name{}".
        String keys = null;
        for (K key : keys()) {
            if (keys != null) {
                keys += ",";
            } else {
                keys = "";
            }
            keys += (key != null ? key.toString() : "(null)");
        }

        return getClass().getSimpleName() + "{" + keys + "}";
    }
}
