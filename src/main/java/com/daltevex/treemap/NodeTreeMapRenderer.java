package com.daltevex.treemap;

import com.daltevex.treemap.crossplatform.TGraphics;

import java.awt.Rectangle;
import java.awt.Shape;
import java.util.concurrent.Future;

/**
 * Paints the nodes of the view's model from the current root with the settings' rendering, pass by
 * pass. In each pass the parents are painted first, in preorder, so each lies under its children;
 * then the leaves with their labels, through a {@link RenderTraversal}; then, over the leaves, the
 * parents' headers (by the labeling of their group-by field), borders and highlights.
 */
class NodeTreeMapRenderer<N, Row, Column, Color, Font> implements TreeMapRenderer<N, Row, Column, Color, Font> {

    public void paint(TGraphics<Color, Font> g, TreeMapView<?, N, Row, Column, Color, Font> view, Future<?> future) {
        paintNodes(g, view);
    }

    private <C> void paintNodes(TGraphics<Color, Font> g, TreeMapView<C, N, Row, Column, Color, Font> view) {
        final TreeMapModel<N, Row, Column, Color, Font> model = view.getModel();
        final RenderTraversal<C, N, Row, Column, Color, Font> traversal = new RenderTraversal<>(true);
        if (model == null || !traversal.isEnabled(view)) {
            return;
        }
        final Rendering<C, N, Row, Column, Color, Font> rendering = model.getSettings().getRendering();
        final N root = model.getCurrentRoot();
        final int passes = traversal.getPassCount(model);
        for (int pass = 0; pass < passes; pass++) {
            final Iterable<N> parents = rendering.getParentOrder(view, root, pass);
            for (N parent : parents) {
                final Shape shape = view.worldToScreen(parent);
                if (shape != null) {
                    rendering.paintParent(g, view, parent, pass, shape.getBounds(), shape);
                }
            }

            if (!traversal.traverse(g, view, pass, passes)) {
                return;
            }

            for (N parent : parents) {
                final Shape shape = view.worldToScreen(parent);
                if (shape != null) {
                    final Rectangle bounds = shape.getBounds();
                    final Labeling<N, Row, Column, Color, Font> labeling = model.getSettings().getFieldSettings(model.getGroupByField(parent)).getLabeling();
                    labeling.paintParent(g, bounds, parent, view, pass, passes);
                    rendering.paintParentBorder(g, parent, bounds, shape, model);
                    rendering.paintParentHighlight(g, view, parent, pass, bounds, shape);
                }
            }
        }

        // Selected tiles get the outline of selected parents, over everything else.
        for (N node : model.preorderEnumeration(root)) {
            final Shape shape = model.hasNoChildren(node) ? view.getRenderedShape(node) : null;
            if (shape != null) {
                rendering.paintParentHighlight(g, view, node, passes - 1, shape.getBounds(), shape);
            }
        }
    }
}
