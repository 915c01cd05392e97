package com.daltevex.crossplatform;

/**
 * The tree shown by a CPTree: a root and, for each node that is no leaf, its indexed children.
 */
public interface CPTreeModel<T> {
    T getRoot();

    boolean isLeaf(T node);

    int getChildCount(T parent);

    T getChild(T parent, int index);
}
