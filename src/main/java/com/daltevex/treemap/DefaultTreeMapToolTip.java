package com.daltevex.treemap;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.treemap.crossplatform.TGraphics;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * The tooltip of a view's probed node, painted by the view on its canvas: one row per valid
 * tooltip field, laid out and painted by a {@link ToolTipTreeMapRenderer}, on a pale yellow
 * background with a dark gray border. It is shown below and to the right of the mouse, and moved
 * so that it stays inside the view.
 */
public class DefaultTreeMapToolTip<C, N, Row, Column, Color, Font> implements TreeMapToolTip<N, Row, Column, Color, Font> {

    /**
     * The width in pixels; the height follows from the rows.
     */
    static final int WIDTH = 200;

    /**
     * The distance in pixels from the mouse to the tooltip's corner along both axes.
     */
    static final int OFFSET = 15;

    private final TreeMapView<C, N, Row, Column, Color, Font> view;
    private final ToolTipTreeMapRenderer<C, N, Row, Column, Color, Font> renderer = new ToolTipTreeMapRenderer<>();
    private final CPColor<Color> background;
    private final CPColor<Color> border;

    private N node;
    private Point mouse;
    private Dimension size = new Dimension();

    public DefaultTreeMapToolTip(TreeMapView<C, N, Row, Column, Color, Font> view, CPColorFactory<Color> colorFactory) {
        this.view = view;
        this.background = colorFactory.createColor(255, 255, 225, 255);
        this.border = colorFactory.getDarkGray();
    }

    @Override
    public N getNode() {
        return node;
    }

    /**
     * Null hides the tooltip.
     */
    @Override
    public void setNode(N node) {
        this.node = node;
    }

    /**
     * Where the mouse is, in screen coordinates.
     */
    public void setMouseLocation(Point mouse) {
        this.mouse = mouse;
    }

    @Override
    public ToolTipType getType() {
        return ToolTipType.Painted;
    }

    /**
     * At the centre of the node's rendered shape; null when the tooltip has nothing to show.
     */
    @Override
    public Point getPreferredLocation() {
        final Shape shape = node != null ? view.getRenderedShape(node) : null;
        if (shape == null) {
            return null;
        }
        final Rectangle2D bounds = shape.getBounds2D();
        return fit((int) bounds.getCenterX(), (int) bounds.getCenterY());
    }

    /**
     * Below and to the right of the mouse; null when the tooltip has nothing to show.
     */
    @Override
    public Point getPopupLocation() {
        if (mouse == null) {
            return null;
        }
        return fit(mouse.x + OFFSET, mouse.y + OFFSET);
    }

    /**
     * Null without a node, without a row to show, or while a tooltip field has no font.
     */
    @Override
    public Dimension getPreferredSize() {
        final TreeMapModel<N, Row, Column, Color, Font> model = view.getModel();
        if (node == null || model == null) {
            return null;
        }
        for (TreeMapField<N, Column> field : model.getSettings().getToolTipTreeMapFields()) {
            if (field.isValid() && model.getSettings().getFieldSettings(field).getTooltipFont() == null) {
                return null;
            }
        }
        final Rectangle bounds = renderer.drawToolTip(null, view, model, node, WIDTH, 0, 0);
        return bounds != null ? bounds.getSize() : null;
    }

    @Override
    public void setSize(Dimension size) {
        this.size = size;
    }

    @Override
    public void paintBackground(TGraphics<Color, Font> g) {
        g.setFill(background);
        g.fillRect(0, 0, size.width, size.height);
        g.setStroke(border);
        g.setLineWidth(1);
        g.strokeRect(0.5, 0.5, size.width - 1, size.height - 1);
    }

    @Override
    public void paintText(TGraphics<Color, Font> g) {
        renderer.paint(g, view, node, size.width, 0, 0, null);
    }

    /**
     * Moves a tooltip of the preferred size at x, y left and up as far as needed to lie inside
     * the view, but not beyond its top-left corner. Null when there is nothing to show.
     */
    private Point fit(int x, int y) {
        final Dimension preferred = getPreferredSize();
        if (preferred == null) {
            return null;
        }
        final Dimension viewSize = view.getSize();
        return new Point(Math.max(0, Math.min(x, viewSize.width - preferred.width)), Math.max(0, Math.min(y, viewSize.height - preferred.height)));
    }
}
