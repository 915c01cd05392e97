package com.daltevex.crossplatform;

/**
 * A list of elements of type E, each with a check box.
 */
public interface CPCheckBoxList<N, E> extends CPComponent<N> {
}
