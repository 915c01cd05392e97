package com.daltevex.treemap;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * How a parent's children are laid out inside it.
 */
public enum Algorithm {
    /**
     * Squarified layout: the children are placed in rows along the shorter side of the free
     * rectangle, and a row takes the next child only while that makes its worst aspect ratio
     * better. Children should come largest first.
     */
    Squarified;

    /**
     * Only rectangles can be split by this layout.
     */
    public boolean isCompatible(Shape shape) {
        return shape instanceof Rectangle2D;
    }

    /**
     * Parents are frames around their children, not tiles coloured themselves.
     */
    public boolean isColorParent() {
        return false;
    }

    public boolean isRenderingLeafLabelsSupported() {
        return true;
    }

    /**
     * Returns one rectangle per size, in the same order, whose areas are proportional to the sizes
     * and which tile the bounds. Sizes that are not positive get an empty rectangle at the bounds'
     * corner.
     */
    Rectangle2D[] layout(double[] sizes, Rectangle2D bounds) {
        final int n = sizes.length;
        final Rectangle2D[] rectangles = new Rectangle2D[n];
        final int[] tiled = new int[n];
        int count = 0;
        double total = 0;
        for (int i = 0; i < n; i++) {
            if (sizes[i] > 0) {
                tiled[count++] = i;
                total += sizes[i];
            } else {
                rectangles[i] = new Rectangle2D.Double(bounds.getX(), bounds.getY(), 0, 0);
            }
        }

        double x = bounds.getX();
        double y = bounds.getY();
        double w = bounds.getWidth();
        double h = bounds.getHeight();
        if (count == 0 || !(w > 0) || !(h > 0)) {
            for (int k = 0; k < count; k++) {
                rectangles[tiled[k]] = new Rectangle2D.Double(x, y, 0, 0);
            }
            return rectangles;
        }

        // Sizes become areas of the bounds.
        final double[] areas = new double[count];
        for (int k = 0; k < count; k++) {
            areas[k] = sizes[tiled[k]] * w * h / total;
        }

        int start = 0;
        while (start < count) {
            final double side = Math.min(w, h);
            double rowArea = areas[start];
            double rowMin = areas[start];
            double rowMax = areas[start];
            int end = start + 1;
            while (end < count) {
                final double area = areas[end];
                if (worstRatio(rowArea + area, Math.min(rowMin, area), Math.max(rowMax, area), side) > worstRatio(rowArea, rowMin, rowMax, side)) {
                    break;
                }
                rowArea += area;
                rowMin = Math.min(rowMin, area);
                rowMax = Math.max(rowMax, area);
                end++;
            }

            // The row lies along the shorter side. The last row and the last tile of a row take
            // what is left, so rounding never leaves a gap or spills over the bounds.
            final boolean lastRow = end == count;
            if (w >= h) {
                final double rowWidth = lastRow ? w : rowArea / h;
                double position = y;
                for (int k = start; k < end; k++) {
                    final double length = k == end - 1 ? y + h - position : areas[k] / rowWidth;
                    rectangles[tiled[k]] = new Rectangle2D.Double(x, position, rowWidth, length);
                    position += length;
                }
                x += rowWidth;
                w -= rowWidth;
            } else {
                final double rowHeight = lastRow ? h : rowArea / w;
                double position = x;
                for (int k = start; k < end; k++) {
                    final double length = k == end - 1 ? x + w - position : areas[k] / rowHeight;
                    rectangles[tiled[k]] = new Rectangle2D.Double(position, y, length, rowHeight);
                    position += length;
                }
                y += rowHeight;
                h -= rowHeight;
            }
            start = end;
        }
        return rectangles;
    }

    /**
     * The largest aspect ratio (at least 1) among the tiles of a row with the given total, smallest
     * and largest area, laid along a side of the given length.
     */
    private static double worstRatio(double rowArea, double min, double max, double side) {
        final double sideSquared = side * side;
        final double rowSquared = rowArea * rowArea;
        return Math.max(sideSquared * max / rowSquared, rowSquared / (sideSquared * min));
    }
}
