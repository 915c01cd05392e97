package com.daltevex.treemap;

/**
 * How a parent's value of a numeric column comes from its leaves' values, e.g. for its colour and
 * tooltip. The parent's size is always the sum of its children's sizes.
 */
public enum Aggregation {
    Average {
        @Override
        double aggregate(double sum, int count) {
            return sum / count;
        }
    },
    Sum {
        @Override
        double aggregate(double sum, int count) {
            return sum;
        }
    };

    /**
     * Called with the sum and number of the leaves' values, at least one.
     */
    abstract double aggregate(double sum, int count);
}
