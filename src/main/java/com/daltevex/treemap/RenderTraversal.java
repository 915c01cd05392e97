/*
 * Drives the painting of each node during a traversal by handing the order, the pass count and the
 * painting to the Rendering held in the model's settings. A leaf is a node with no children in the
 * model. Each paintNode call paints the node, then, if labels were requested and the node is more
 * than 4 pixels in each direction, the optional background and the labels. Last comes the border,
 * so the border sits above the labels.
 */
package com.daltevex.treemap;

import com.daltevex.treemap.crossplatform.TGraphics;

import java.awt.Rectangle;
import java.awt.Shape;

class RenderTraversal<C, N, Row, Column, Color, Font> extends AbstractTraversal<C, N, Row, Column, Color, Font> {

    /**
     * Set once in the constructor; when false, this traversal paints no backgrounds and no labels.
     */
    private final boolean withLabels;

    public RenderTraversal(boolean withLabels) {
        this.withLabels = withLabels;
    }

    @Override
    public boolean isEnabled(TreeMapView<C, N, Row, Column, Color, Font> view) {
        return true;
    }

    @Override
    public Iterable<N> getOrder(TreeMapView<C, N, Row, Column, Color, Font> view, N root, int pass) {
        return view.getModel().getSettings().getRendering().getOrder(view, root, pass);
    }

    @Override
    public boolean isLeaf(TreeMapView<C, N, Row, Column, Color, Font> view, N node) {
        return view.getModel().hasNoChildren(node);
    }

    @Override
    public int getPassCount(TreeMapModel<N, Row, Column, Color, Font> model) {
        return model.getSettings().getRendering().getPasses(model);
    }

    @Override
    public boolean paintNode(TGraphics<Color, Font> graphics, TreeMapView<C, N, Row, Column, Color, Font> view, N node, int pass, int passes, Rectangle rect, Shape shape) {

        boolean shouldContinue = true;

        TreeMapModel model = view.getModel();
        // With no model or an empty rectangle nothing is painted, but true is still returned, so
        // the traversal goes on.
        if (model == null || rect.width <= 0 || rect.height <= 0) {
            return shouldContinue;
        }

        Rendering rendering = model.getSettings().getRendering();

        // The rendering's answer becomes this method's result; the labels and the border are
        // painted whatever it says.
        shouldContinue = rendering.paintNode(graphics, view, node, pass, rect, shape);

        if (withLabels && rect.width > 4 && rect.height > 4) {
            // The background is painted only when a background field is set and valid, and the
            // labels only when at least one label field is set.
            if (model.getSettings().getBackgroundTreeMapField() != null && model.getSettings().getBackgroundTreeMapField().isValid()) {
                rendering.paintBackground(graphics, view, node, pass, passes, rect, shape);
            }
            if (model.getSettings().getLabelTreeMapFields() != null && model.getSettings().getLabelTreeMapFields().length > 0) {
                rendering.paintLabel(graphics, view, node, pass, passes, rect, shape);
            }
        }
        rendering.paintBorder(graphics, view, node, pass, rect, shape);

        return shouldContinue;
    }
}
