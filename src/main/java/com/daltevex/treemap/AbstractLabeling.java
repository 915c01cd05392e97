package com.daltevex.treemap;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.labeling.EnhancedLabel;
import com.daltevex.treemap.crossplatform.TGraphics;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Labels leaves with their label fields, one row per field from the top down. Subclasses decide
 * the headers of parents and the room they take.
 */
public abstract class AbstractLabeling<N, Row, Column, Color, Font> implements Labeling<N, Row, Column, Color, Font> {

    /**
     * Each row gets the field's labeling font and colours; without an effect colour, the
     * foreground is adjusted for contrast with the node's colour. Fields without a labeling font
     * are skipped, and rows that no longer fit the bounds are left out.
     */
    @Override
    public void paintLeaf(TGraphics<Color, Font> g, Shape shape, Rectangle bounds, N node, TreeMapView view) {
        final TreeMapModel<N, Row, Column, Color, Font> model = view.getModel();
        final CPColor<Color> nodeColor = model.getColor(node);
        int y = bounds.y;
        for (TreeMapField<N, Column> field : model.getSettings().getLabelTreeMapFields()) {
            final TreeMapFieldSettings<N, Row, Column, Color, Font> settings = model.getSettings().getFieldSettings(field);
            final CPFont<Font> font = settings.getLabelingFont();
            if (!field.isValid() || font == null) {
                continue;
            }
            final EnhancedLabel<Color, Font> label = view.getLabelRenderer().getTreeMapLabelRendererComponent(view, field, node, bounds.getSize());

            CPColor<Color> foreground = settings.getLabelingForeground();
            final CPColor<Color> effectColor = settings.getLabelingEffectColor();
            if (foreground != null && effectColor == null && nodeColor != null) {
                foreground = settings.getLabelingContrastEnhancement().adjustLabelColor(foreground, nodeColor);
            }
            label.setFont(font);
            label.setForeground(foreground);
            label.setBackground(effectColor);

            final int height = g.sizeLabel(label, bounds.width, bounds.height).getPreferredSize().height;
            if (y + height > bounds.y + bounds.height) {
                break;
            }
            final Rectangle row = findEnclosedRectangle(shape, y, height);
            if (!row.isEmpty()) {
                g.paintLabel(label, row.x, row.y, row.width, row.height);
            }
            y += height;
        }
    }

    /**
     * The widest whole-pixel band from y to y + height, narrowed equally from both sides, that the
     * shape contains; the band is tested only where it overlaps the shape vertically. Its width is
     * 0 when no such band exists.
     */
    public static Rectangle findEnclosedRectangle(Shape shape, int y, int height) {
        final Rectangle2D bounds = shape.getBounds2D();
        final double top = Math.max(y, bounds.getMinY());
        final double bottom = Math.min(y + height, bounds.getMaxY());
        int left = (int) Math.ceil(bounds.getMinX());
        int right = (int) Math.floor(bounds.getMaxX());
        while (left < right && !shape.contains(left, top, right - left, bottom - top)) {
            left++;
            right--;
        }
        return new Rectangle(left, y, Math.max(0, right - left), height);
    }

    /**
     * The centroid of an arc's sector, found along its middle angle; the centre of the bounds for
     * other shapes.
     */
    protected Point2D getCentroid(Shape shape) {
        if (shape instanceof Arc2D) {
            final Arc2D arc = (Arc2D) shape;
            final double halfExtent = Math.toRadians(arc.getAngleExtent()) / 2;
            final double middle = Math.toRadians(arc.getAngleStart()) + halfExtent;
            // A sector's centroid lies 2 sin(a) / 3a of the radius out, for a half angle a.
            final double distance = halfExtent != 0 ? 2 * Math.sin(halfExtent) / (3 * halfExtent) : 2.0 / 3;
            // Arc angles turn counterclockwise on screen, where y grows downwards.
            return new Point2D.Double(arc.getCenterX() + distance * arc.getWidth() / 2 * Math.cos(middle),
                    arc.getCenterY() - distance * arc.getHeight() / 2 * Math.sin(middle));
        }
        final Rectangle2D bounds = shape.getBounds2D();
        return new Point2D.Double(bounds.getCenterX(), bounds.getCenterY());
    }
}
