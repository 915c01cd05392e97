/*
 * Sets aside a header strip at the top of each non-root rectangular parent and paints the parent's
 * label in it. subtract shrinks the parent rectangle by the header height, so children are laid
 * out below the strip. paintParent repeats the same height steps (computePreferredHeight, then
 * limitHeight), so the painted header fills that strip. The label is measured through the Headless
 * helper given by setHeadless. Arc shapes instead get a label centred on their centroid, clipped
 * to the node rectangle.
 */
package com.daltevex.treemap;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.labeling.EnhancedLabel;
import com.daltevex.treemap.crossplatform.Headless;
import com.daltevex.treemap.crossplatform.PreferredSize;
import com.daltevex.treemap.crossplatform.TGraphics;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import jsinterop.annotations.JsType;

/**
 * Draws a header label for each parent node and reserves space for it around the node's children.
 */
@JsType
public class SurroundLabeling<N, Row, Column, Color, Font> extends AbstractLabeling<N, Row, Column, Color, Font> {

    /**
     * Used by computePreferredHeight to measure the header label. If it is unset, the
     * NullPointerException raised there is caught, and the height stays 0.
     */
    private Headless headless;

    /**
     * spaceX is the upper bound for computeSideInset; at 0.0 the side inset is 0 for any finite
     * size.
     */
    private final double spaceX = 0.0;
    private final double spaceY = 0.0;

    public void setHeadless(Headless headless) {
        this.headless = headless;
    }

    @Override
    public double getTopSpace(TreeMapModel<N, Row, Column, Color, Font> model) {
        // The top space is the default header font size plus 2, so a 12pt font gives 14; with no
        // default header font it is 0.
        final CPFont font = model.getSettings().getDefaultFieldSettings().getHeaderFont();
        if (font != null) {
            return font.getSize2D() + 2;
        } else {
            return 0.0;
        }
    }

    @Override
    public double getLeftSpace(TreeMapModel<N, Row, Column, Color, Font> model) {
        return 3.0;
    }

    /**
     * Defines the area where child nodes should be placed.
     */
    @Override
    public Shape subtract(final TreeMapModel<N, Row, Column, Color, Font> treeMapModel, Shape shape, final N node) {
        // The root and nodes whose model shape is not a rectangle keep their whole area for
        // children.
        if (treeMapModel.isRoot(node) || !(treeMapModel.getShape(node) instanceof Rectangle2D)) {
            return shape;
        }

        final Rectangle2D rectangle = (Rectangle2D) shape;
        // The header height is the preferred label height, capped at a fifth of the rectangle
        // height. For a 100x50 rectangle with a preferred height of 14: h = min(10, 14) = 10 and
        // sx = 0, so the children get 100x40, starting 10 units down.
        final double preferredHeight = computePreferredHeight(treeMapModel, rectangle, node);
        final double h = limitHeight(preferredHeight, rectangle);
        final double sx = computeSideInset(treeMapModel, rectangle, node);
        final double sw = rectangle.getWidth() - 2 * sx;
        final double sh = rectangle.getHeight() - (sx + h);
        // If the header would leave no width or height (or a value is NaN), the full shape is
        // returned so the children still get an area.
        if (!(sw > 0) || !(sh > 0)) {

            return shape;
        }

        return new Rectangle2D.Double(rectangle.getX() + sx, rectangle.getY() + h, sw, sh);
    }

    private double limitHeight(double preferredHeight, Rectangle2D rectangle) {
        // The cap keeps a header from taking more than 20% of its parent's height.
        return Math.min(rectangle.getHeight() / 5, preferredHeight);
    }

    /**
     * Returns 0 when the group-by field has no header font, when the node has no label, or when
     * the rectangle is null or at most 3 units tall. Otherwise it builds a new header renderer
     * with that font and asks Headless for the label's preferred height at the rectangle's size.
     */
    protected double computePreferredHeight(final TreeMapModel<N, Row, Column, Color, Font> treeMapModel, Rectangle2D rectangle, final N node) {
        double preferredHeight = 0;
        final CPFont font = treeMapModel.getSettings().getFieldSettings(treeMapModel.getGroupByField(node)).getHeaderFont();
        if (font != null) {
            final String label = treeMapModel.getLabelName(node);
            if (label == null) {
                return preferredHeight;
            }
            try {
                if (rectangle != null && rectangle.getHeight() > 3) {
                    final DefaultTreeMapHeaderRenderer renderer = new DefaultTreeMapHeaderRenderer();
                    renderer.setFont(font);
                    EnhancedLabel component = renderer.getTreeMapHeaderRendererComponent(treeMapModel, node, new Dimension((int) rectangle.getWidth(), (int) rectangle.getHeight()));
                    assert headless != null;
                    preferredHeight = headless.sizeLabel(component, null, (int) rectangle.getWidth(), (int) rectangle.getHeight()).getPreferredHeight();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return preferredHeight;
    }

    private double scaleRatio(double a, double b) {
        // paintParent passes h / preferredHeight to shrink the font when the header was capped; 10
        // / 14 gives about 0.714.
        return a / b;
    }

    private double computeSideInset(TreeMapModel<N, Row, Column, Color, Font> model, Rectangle2D rectangle, N node) {
        // The result is clamped between 0 and spaceX and grows with area at 0.0005 per square
        // unit; for example, a 200x100 rectangle gives min(spaceX, 10).
        return Math.max(0, Math.min(spaceX, rectangle.getWidth() * rectangle.getHeight() * 0.0005));
    }

    @Override
    public void paintParent(TGraphics<Color, Font> g2, java.awt.Rectangle rect, N node, TreeMapView treeMapView, int pass, final int passes) {
        // Headers are painted only in pass 0, so each parent gets one header per repaint.
        if (pass != 0) {
            return;
        }

        final TreeMapModel treeMapModel = treeMapView.getModel();
        final TreeMapField field = treeMapModel.getGroupByField(node);
        final TreeMapFieldSettings treeMapFieldSettings = treeMapModel.getSettings().getFieldSettings(field);
        final CPFont headerFont = treeMapFieldSettings.getHeaderFont();

        if (headerFont == null) {
            return;
        }

        String label = treeMapModel.getLabelName(node);
        if (label == null) {
            return;
        }

        final Shape shape = treeMapModel.getShape(node);
        final Rectangle2D bounds = shape.getBounds2D();
        // Only Arc2D shapes get a centroid, and a centroid switches to centred label placement
        // further down.
        Point2D centroid = null;


        if (shape instanceof Arc2D) {
            centroid = getCentroid(shape);
        }

        // The same capped height as in subtract, worked out on world bounds, so the header covers
        // exactly the reserved strip.
        double preferredHeight = computePreferredHeight(treeMapModel, bounds, node);
        final double h = limitHeight(preferredHeight, bounds);

        if (bounds == null && (centroid == null || !(h > 0.0))) {
            return;
        }

        final Rectangle2D screenBounds = treeMapView.worldToScreenPrecise(bounds);
        // The view zoom is scaled by how much the header was capped. A 12pt font at zoom 2 with h
        // / preferred = 10 / 14 gives about 17.1pt. If the preferred height is 0, then h is 0, 0/0
        // gives NaN, and the check below returns.
        final float zoomFactor = treeMapView.getZoomFactor() * (float) scaleRatio(h, preferredHeight);
        final double fontSize = headerFont.getSize2D() * zoomFactor;

        // Sizes of 3 pixels or less, and NaN, leave the header unpainted.
        if (!(fontSize > 3)) {
            return;
        }

        // Draw a label
        final CPColor color = getForegroundColor(node, treeMapModel);
        final EnhancedLabel component = treeMapView.getHeaderRenderer().getTreeMapHeaderRendererComponent(treeMapModel, node, new Dimension(rect.width, rect.height));

        final PreferredSize preferredSize = g2.sizeLabel(component, rect.width, rect.height);
        final Insets insets = treeMapFieldSettings.getHeaderInsets();
        // The header insets are scaled by the effective zoom and cut to ints, so the padding grows
        // and shrinks with the text.
        component.setBorder(new EmptyBorder((int) (insets.top * zoomFactor), (int) (insets.left * zoomFactor), (int) (insets.bottom * zoomFactor), (int) (insets.right * zoomFactor)));
        final CPColor effectColor = getEffectColor(node, treeMapModel);
        // A new font is derived only when the scaled size differs from the configured one.
        final CPFont font = fontSize != headerFont.getSize2D() ? headerFont.deriveFontSize(fontSize) : headerFont;
        component.setFont(font);
        component.setForeground(color);
        component.setBackground(effectColor);

        final Dimension preferredLabelSize = preferredSize.getPreferredSize();
        final Rectangle2D labelBounds;

        if (centroid != null) {

            double w;

            // The centred label is no wider than its preferred width or the node's screen width.
            // For an arc, it is also no wider than the screen distance between the arc's start and
            // end points.
            w = Math.min(preferredLabelSize.width, screenBounds.getWidth());

            if (shape instanceof Arc2D) {
                final Arc2D arc2D = (Arc2D) shape;
                final Point2D startPoint = arc2D.getStartPoint();
                final Point2D endPoint = arc2D.getEndPoint();
                w = (int) Math.min(
                        new Point2D.Double(treeMapView.worldToScreenX(startPoint.getX()), treeMapView.worldToScreenY(startPoint.getY())).distance(new Point2D.Double(treeMapView.worldToScreenX(endPoint.getX()), treeMapView.worldToScreenY(endPoint.getY()))),
                        w);
            }
            double h1 = Math.min(preferredLabelSize.height, screenBounds.getHeight());
            double x = treeMapView.worldToScreenX(centroid.getX()) - w / 2;
            double y = treeMapView.worldToScreenY(centroid.getY()) - h1 / 2;

            // The box is centred on the centroid's screen position and clipped to the node
            // rectangle.
            labelBounds = new Rectangle2D.Double(x, y, w, h1).createIntersection(rect);
        } else {
            // The strip height is in world units, so it is scaled by zoom to match screenBounds.
            labelBounds = new Rectangle2D.Double(screenBounds.getX(), screenBounds.getY(), screenBounds.getWidth(), h * treeMapView.getZoomFactor());
        }

        // Rectangles get a background bar as wide as the nested children area on screen, at the
        // label's height, painted before the label so that it lies under the text.
        if (shape instanceof Rectangle2D) {
            final CPColor background = getBackgroundColor(node, treeMapModel);
            final Shape nestedShape = treeMapModel.getNestedShape(node);

            final Rectangle2D nestedShapeBounds = treeMapView.worldToScreenPrecise(nestedShape.getBounds2D());

            double dy;

            // Any alignment other than top moves the header background down towards the children
            final Integer verticalAlignment = treeMapFieldSettings.getHeaderVerticalAlignment();
            // For example, if the nested area starts 30 pixels below the rect top and the label is
            // 14 tall, then dy is 16; CENTER halves this to 8.
            if (verticalAlignment == SwingConstants.TOP) {
                dy = 0;
            } else {
                dy = Math.max(0, nestedShapeBounds.getY() - rect.getY() - preferredLabelSize.getHeight());
                if (verticalAlignment == SwingConstants.CENTER) {
                    dy /= 2;
                }
            }

            g2.setFill(background);
            g2.fillRect(nestedShapeBounds.getX(), labelBounds.getY() + dy, nestedShapeBounds.getWidth(), labelBounds.getHeight());
        }

        // Labels 8 pixels wide or narrower are skipped, though the background bar has already been
        // painted.
        if (labelBounds.getWidth() > 8) {
            Rectangle bounds1 = labelBounds.getBounds();
            g2.paintLabel(component, bounds1.x, bounds1.y, bounds1.width, bounds1.height);
        }
    }

    /**
     * The header colours come from the settings of the node's group-by field; subclasses can
     * override these three getters.
     */
    protected CPColor<Color> getBackgroundColor(N node, TreeMapModel treeMapModel) {
        return treeMapModel.getSettings().getFieldSettings(treeMapModel.getGroupByField(node)).getHeaderBackground();
    }

    protected CPColor<Color> getForegroundColor(N node, TreeMapModel treeMapModel) {
        return treeMapModel.getSettings().getFieldSettings(treeMapModel.getGroupByField(node)).getHeaderForeground();
    }

    protected CPColor<Color> getEffectColor(N node, TreeMapModel treeMapModel) {
        return treeMapModel.getSettings().getFieldSettings(treeMapModel.getGroupByField(node)).getHeaderEffectColor();
    }

    public String toString() {
        return "Surround";
    }

}
