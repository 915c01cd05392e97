package com.daltevex.persistence;

/**
 * The child elements of an {@link Element}, in index order.
 */
public interface Elements {

    int size();

    Element get(int i);
}
