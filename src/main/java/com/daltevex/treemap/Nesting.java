package com.daltevex.treemap;

import java.awt.Shape;

/**
 * Where a parent's children are placed inside it.
 */
public enum Nesting {
    /**
     * In the part of the parent's shape that its labeling leaves free, e.g. below a header.
     */
    Nested;

    <N, Row, Column, Color, Font> Shape nest(Labeling<N, Row, Column, Color, Font> labeling, TreeMapModel<N, Row, Column, Color, Font> model, Shape shape, N node) {
        return labeling.subtract(model, shape, node);
    }
}
