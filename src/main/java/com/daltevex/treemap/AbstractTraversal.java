package com.daltevex.treemap;

import com.daltevex.treemap.crossplatform.TGraphics;

import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Walks a view's model pass by pass from the current root. Each pass visits the nodes that
 * {@link #getOrder} gives for the pass and hands each leaf with a screen shape to
 * {@link #paintNode}, together with the shape's pixel bounds, until paintNode asks to stop.
 * Parents are left to whoever paints around the traversal.
 */
public abstract class AbstractTraversal<C, N, Row, Column, Color, Font> {

    public abstract boolean isEnabled(TreeMapView<C, N, Row, Column, Color, Font> view);

    /**
     * The nodes to visit in one pass, in painting order.
     */
    public abstract Iterable<N> getOrder(TreeMapView<C, N, Row, Column, Color, Font> view, N root, int pass);

    /**
     * Whether the node is a tile that the traversal paints.
     */
    public abstract boolean isLeaf(TreeMapView<C, N, Row, Column, Color, Font> view, N node);

    public abstract int getPassCount(TreeMapModel<N, Row, Column, Color, Font> model);

    /**
     * Returns false to stop the traversal.
     */
    public abstract boolean paintNode(TGraphics<Color, Font> graphics, TreeMapView<C, N, Row, Column, Color, Font> view, N node, int pass, int passes, Rectangle rect, Shape shape);

    /**
     * Runs one pass; the painter calls it for each pass, so it can draw between passes. Returns
     * false when paintNode stopped it.
     */
    public boolean traverse(TGraphics<Color, Font> graphics, TreeMapView<C, N, Row, Column, Color, Font> view, int pass, int passes) {
        for (N node : getOrder(view, view.getModel().getCurrentRoot(), pass)) {
            if (isLeaf(view, node)) {
                final Shape shape = view.worldToScreen(node);
                if (shape != null && !paintNode(graphics, view, node, pass, passes, shape.getBounds(), shape)) {
                    return false;
                }
            }
        }
        return true;
    }
}
