package com.daltevex.filter;

/**
 * A filter that filters out the elements missing from an index.
 */
public interface IndexFilter<E> extends Filter<E> {
}
