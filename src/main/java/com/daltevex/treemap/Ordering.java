package com.daltevex.treemap;

import java.util.Comparator;
import java.util.List;
import java.util.function.ToDoubleFunction;

/**
 * The order in which siblings are laid out.
 */
public enum Ordering {
    /**
     * Largest first, as the squarified layout needs; equal sizes keep their order.
     */
    Descending;

    <N> void order(List<N> nodes, ToDoubleFunction<N> size) {
        nodes.sort(Comparator.comparingDouble(size).reversed());
    }
}
