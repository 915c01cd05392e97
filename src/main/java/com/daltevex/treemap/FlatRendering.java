/*
 * Paints treemap nodes in one of two styles, chosen by the pass number. Pass 0 is a flat fill;
 * pass 1 draws a raised look, with a face and darker bottom and right bevels. Nodes hidden by the
 * filter or the search take the view background in pass 0 and get nothing in pass 1. paintBorder
 * adds a stroked border around visible leaves in pass 0, and the showOutlines flag turns both the
 * bevel outlines and these borders on or off.
 */
package com.daltevex.treemap;

import com.daltevex.igraphics.CPColor;
import com.daltevex.treemap.crossplatform.TGraphics;
import com.daltevex.treemap.tagcloud.TextShape;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

class FlatRendering<C, N, Row, Column, Color, Font> extends AbstractRendering<C, N, Row, Column, Color, Font> {

    /**
     * Set to true by the constructor; when false, pass 1 draws no outlines around the bevel and
     * paintBorder returns at once.
     */
    boolean showOutlines;

    public FlatRendering() {
        showOutlines = true;
    }

    /**
     * Returns true whatever is drawn, so a caller using the result always goes on. Pass values
     * other than 0 and 1 paint nothing.
     */
    public boolean paintNode(TGraphics<Color, Font> g, TreeMapView<C, N, Row, Column, Color, Font> view, N node, int pass, Rectangle rect, Shape shape) {
        final TreeMapModel model = view.getModel();
        switch (pass) {
            case 0: {
                CPColor color;
                // Hidden nodes are still filled, but in the view's background colour, so they
                // blend into it rather than leaving their old colour showing.
                if (model.getFilter().isFiltered(node) || model.getSearch().isFiltered(node)) {
                    color = view.getBackground();
                } else {
                    color = model.getColor(node);
                }

                if (color != null) {
                    g.setFill(color);
                    // Tag-cloud text shapes either fill their glyph outline or draw the text in
                    // the shape's font, with the baseline at the bottom of the bounds (x =
                    // bounds.x, y = bounds.maxY).
                    if (shape instanceof TextShape) {
                        final TextShape textShape = (TextShape) shape;
                        if (textShape.isTextOutline()) {
                            g.fill(shape);
                        } else {
                            g.setFont(textShape.getFont().getNativeFont());
                            final Rectangle2D bounds2D = textShape.getBounds2D();
                            g.fillText(textShape.getText(), (float) bounds2D.getX(), (float) bounds2D.getMaxY());
                        }
                    } else {
                        g.fill(shape);
                    }
                }
                break;
            }
            case 1: {
                if (model.getFilter().isFiltered(node) || model.getSearch().isFiltered(node)) {
                    break;
                }

                final CPColor color = model.getColor(node);
                if (color != null && shape instanceof Rectangle2D) {
                    final Rectangle2D fullRect = (Rectangle2D) shape;
                    // The face is the shape that getRenderedShape gives for this node, and the
                    // strip between it and fullRect becomes the bevel.
                    final Rectangle2D faceRect = (Rectangle2D) getRenderedShape(view, model, node, shape);

                    g.setFill(color);
                    g.fillRect(faceRect.getX(), faceRect.getY(), faceRect.getWidth(), faceRect.getHeight());
                    // Nodes 1 pixel wide or tall get only their face fill, with no bevel polygons
                    // or outlines.
                    if (rect.width > 1 && rect.height > 1) {
                        // A trapezoid from the face's bottom edge down to the full rectangle's
                        // bottom edge: a face (10,10)-(40,30) inside a full rectangle
                        // (10,10)-(44,34) gives (10,30), (10,34), (44,34), (40,30).
                        final Polygon bottomPolygon = new Polygon();
                        bottomPolygon.addPoint((int) faceRect.getMinX(), (int) faceRect.getMaxY());
                        bottomPolygon.addPoint((int) fullRect.getX(), (int) fullRect.getMaxY());
                        bottomPolygon.addPoint((int) fullRect.getMaxX(), (int) fullRect.getMaxY());
                        bottomPolygon.addPoint((int) faceRect.getMaxX(), (int) faceRect.getMaxY());

                        // A trapezoid from the face's right edge to the full rectangle's right
                        // edge; it shares the bottom-right corner with the bottom polygon.
                        final Polygon rightPolygon = new Polygon();
                        rightPolygon.addPoint((int) faceRect.getMaxX(), (int) faceRect.getMaxY());
                        rightPolygon.addPoint((int) fullRect.getMaxX(), (int) fullRect.getMaxY());
                        rightPolygon.addPoint((int) fullRect.getMaxX(), (int) fullRect.getMinY());
                        rightPolygon.addPoint((int) faceRect.getMaxX(), (int) faceRect.getMinY());

                        // Both bevel sides are filled with the same darkened copy of the node
                        // colour.
                        g.setFill(color.darker());
                        g.fill(bottomPolygon);
                        g.setFill(color.darker());
                        g.fill(rightPolygon);

                        if (showOutlines) {
                            // Draw thin border around
                            g.setStroke(g.getColorFactory().getDarkGray());
                            g.strokeRect(faceRect.getX(), faceRect.getY(), faceRect.getWidth(), faceRect.getHeight());
                            // These diagonals join the face corners to the matching full-rectangle
                            // corners, marking the bevel's edges.
                            g.strokeLine((int) faceRect.getMinX(), (int) faceRect.getMaxY(), (int) fullRect.getX(), (int) fullRect.getMaxY());
                            g.strokeLine((int) faceRect.getMaxX(), (int) faceRect.getMaxY(), (int) fullRect.getMaxX(), (int) fullRect.getMaxY());
                            g.strokeLine((int) faceRect.getMaxX(), (int) faceRect.getMinY(), (int) fullRect.getMaxX(), (int) fullRect.getMinY());
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void paintBorder(TGraphics<Color, Font> g2, TreeMapView<C, N, Row, Column, Color, Font> view, N node, int pass, Rectangle rect, Shape shape) {

        // Borders are drawn only in pass 0, only with outlines on, and only for nodes more than 1
        // pixel in each direction.
        if (!showOutlines || pass != 0 || rect.width <= 1 || rect.height <= 1) {
            return;
        }

        TreeMapModel model = view.getModel();
        // Only leaves get a border here; parents are left to the labeling.
        if (!model.hasNoChildren(node)) {
            return;
        }

        if (model.getFilter().isFiltered(node)) {
            return;
        }

        if (model.getSearch().isFiltered(node)) {
            return;
        }

        // Thickness and colour come from the settings of the node's group-by field. The !(x > 0)
        // test rejects 0, negative values and NaN. Text shapes never get a border.
        float borderThickness = (float) model.getSettings().getFieldSettings(model.getGroupByField(node)).getBorderThickness();
        if (!(borderThickness > 0) || shape instanceof TextShape) {
            return;
        }
        // save and restore keep the line width and stroke colour from carrying over into later
        // painting.
        g2.save();
        g2.setLineWidth(borderThickness);
        g2.setStroke(model.getSettings().getFieldSettings(model.getGroupByField(node)).getBorderColor());
        g2.stroke(shape);
        g2.restore();
    }

    public String toString() {
        return "Flat";
    }
}
