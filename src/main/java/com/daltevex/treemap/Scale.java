package com.daltevex.treemap;

/**
 * How a size value becomes a tile's area.
 */
public enum Scale {
    /**
     * The area is proportional to the size value.
     */
    Linear;

    double scale(double value) {
        return value;
    }
}
