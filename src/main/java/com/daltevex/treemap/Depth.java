package com.daltevex.treemap;

/**
 * Which nesting levels, counted from the current root, are shown as nested parents.
 */
public enum Depth {
    All;

    public boolean display(int level) {
        return true;
    }
}
