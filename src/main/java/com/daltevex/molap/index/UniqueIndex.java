package com.daltevex.molap.index;

import com.daltevex.index.Index;

/**
 * An index without duplicate keys. The set operations return new indexes.
 */
public interface UniqueIndex<K> extends Index<K> {

    UniqueIndex<K> union(UniqueIndex<K> index);

    UniqueIndex<K> intersection(UniqueIndex<K> index);

    UniqueIndex<K> difference(UniqueIndex<K> index);
}
