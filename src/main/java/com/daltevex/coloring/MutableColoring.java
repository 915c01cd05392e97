package com.daltevex.coloring;

/**
 * A changeable assignment of colours of type C to elements of type T.
 */
public interface MutableColoring<C, T> {
}
