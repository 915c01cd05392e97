package com.daltevex.crossplatform;

import com.daltevex.igraphics.AbstractIGraphics;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.PathIterator;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.igraphics.Shape;

import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;

/**
 * Common part of the density and averaging layers: g rasterises whatever is drawn into whole
 * pixels and passes each pixel it covers inside the inclusive clip cx1..cx2, cy1..cy2 to hit. The
 * fields are read at draw time, so subclasses may replace them on resize.
 */
abstract class AbstractOverlayLayer {

    protected int width, height;
    protected int[] overlay;
    protected int cx1, cy1, cx2, cy2;
    protected IGraphics g = new OverlayGraphics<>();

    /**
     * Records one hit on pixel index = y * width + x, drawn in color (null until one is set).
     */
    abstract void hit(int index, CPColor<?> color);

    /**
     * Fills cover the pixels whose centres lie inside the shape (non-zero winding). Strokes are one
     * pixel wide, whatever the line width, and cover each pixel of a path once, shared vertices
     * included. Curves are flattened. Text is not rasterised.
     */
    private class OverlayGraphics<C, F> extends AbstractIGraphics<C, F> {

        private static final double FLATNESS = 0.25;

        private final AffineTransform transform = new AffineTransform();
        private Path2D.Double path = new Path2D.Double();
        private CPColor<C> color;

        public void setColor(CPColor<C> color) {
            this.color = color;
        }

        public void draw(Shape shape) {
            setPath(shape);
            stroke();
        }

        public void fill(Shape shape) {
            setPath(shape);
            fill();
        }

        /**
         * Text leaves no hits, so the font is not kept.
         */
        public void setFont(CPFont<F> font) {
        }

        public Rectangle2D getStringBounds(String text) {
            throw new UnsupportedOperationException("Text is not measured in an overlay layer");
        }

        public void translate(int x, int y) {
            transform.translate(x, y);
        }

        public void rotate(double theta) {
            transform.rotate(theta);
        }

        public void beginPath() {
            path = new Path2D.Double();
        }

        public void moveTo(double x, double y) {
            final double[] p = transformed(x, y);
            path.moveTo(p[0], p[1]);
        }

        public void lineTo(double x, double y) {
            // As on a canvas, a line without a current point only starts a sub-path.
            final double[] p = transformed(x, y);
            if (path.getCurrentPoint() == null) {
                path.moveTo(p[0], p[1]);
            } else {
                path.lineTo(p[0], p[1]);
            }
        }

        public void closePath() {
            if (path.getCurrentPoint() != null) {
                path.closePath();
            }
        }

        public void stroke() {
            double sx = 0, sy = 0, lx = 0, ly = 0;
            boolean open = false;
            final double[] c = new double[6];
            for (java.awt.geom.PathIterator it = path.getPathIterator(null, FLATNESS); !it.isDone(); it.next()) {
                final int type = it.currentSegment(c);
                if (type == java.awt.geom.PathIterator.SEG_MOVETO) {
                    // The end pixel of an open sub-path is not the start of another line.
                    if (open) {
                        plot(lx, ly);
                    }
                    sx = c[0];
                    sy = c[1];
                } else {
                    if (type == java.awt.geom.PathIterator.SEG_CLOSE) {
                        c[0] = sx;
                        c[1] = sy;
                    }
                    line(lx, ly, c[0], c[1]);
                }
                lx = c[0];
                ly = c[1];
                open = type == java.awt.geom.PathIterator.SEG_LINETO;
            }
            if (open) {
                plot(lx, ly);
            }
        }

        /**
         * Hits the pixels whose centres the path holds, each sub-path closed for filling.
         */
        public void fill() {
            final java.awt.Rectangle bounds = path.getBounds();
            for (int y = Math.max(cy1, bounds.y); y <= Math.min(cy2, bounds.y + bounds.height); y++) {
                for (int x = Math.max(cx1, bounds.x); x <= Math.min(cx2, bounds.x + bounds.width); x++) {
                    if (path.contains(x + 0.5, y + 0.5)) {
                        hit(y * width + x, color);
                    }
                }
            }
        }

        /**
         * Hits the pixels of the line from (x0, y0) to (x1, y1) except its end pixel, which starts
         * the next line. The line is first cut to just outside the clip (Liang-Barsky), so lines
         * reaching far off the layer cost no more than visible ones.
         */
        private void line(double x0, double y0, double x1, double y1) {
            final double dx = x1 - x0;
            final double dy = y1 - y0;
            final double[] p = {-dx, dx, -dy, dy};
            final double[] q = {x0 - (cx1 - 1), (cx2 + 2) - x0, y0 - (cy1 - 1), (cy2 + 2) - y0};
            double t0 = 0;
            double t1 = 1;
            for (int i = 0; i < 4; i++) {
                if (p[i] == 0) {
                    if (q[i] < 0) {
                        return;
                    }
                } else if (p[i] < 0) {
                    t0 = Math.max(t0, q[i] / p[i]);
                } else {
                    t1 = Math.min(t1, q[i] / p[i]);
                }
            }
            if (t0 > t1) {
                return;
            }
            // Bresenham between the pixels holding the cut ends.
            int x = (int) Math.floor(x0 + t0 * dx);
            int y = (int) Math.floor(y0 + t0 * dy);
            final int endX = (int) Math.floor(x0 + t1 * dx);
            final int endY = (int) Math.floor(y0 + t1 * dy);
            final int adx = Math.abs(endX - x);
            final int ady = -Math.abs(endY - y);
            final int stepX = x < endX ? 1 : -1;
            final int stepY = y < endY ? 1 : -1;
            int error = adx + ady;
            while (x != endX || y != endY) {
                plot(x, y);
                final int e2 = 2 * error;
                if (e2 >= ady) {
                    error += ady;
                    x += stepX;
                }
                if (e2 <= adx) {
                    error += adx;
                    y += stepY;
                }
            }
        }

        private void plot(double x, double y) {
            final int px = (int) Math.floor(x);
            final int py = (int) Math.floor(y);
            if (px >= cx1 && px <= cx2 && py >= cy1 && py <= cy2) {
                hit(py * width + px, color);
            }
        }

        /**
         * Replaces the current path with the shape's segments, in device coordinates.
         */
        private void setPath(Shape shape) {
            beginPath();
            final PathIterator iterator = shape.getPathIterator();
            final double[] c = new double[6];
            while (!iterator.isDone()) {
                final int segment = iterator.currentSegment(c);
                transform.transform(c, 0, c, 0, 3);
                if (segment == 0) {
                    path.moveTo(c[0], c[1]);
                } else if (segment == 1) {
                    path.lineTo(c[0], c[1]);
                } else if (segment == 2) {
                    path.quadTo(c[0], c[1], c[2], c[3]);
                } else if (segment == 3) {
                    path.curveTo(c[0], c[1], c[2], c[3], c[4], c[5]);
                } else if (segment == 4) {
                    path.closePath();
                } else {
                    throw new RuntimeException("Unknown Segment " + segment);
                }
                iterator.next();
            }
        }

        private double[] transformed(double x, double y) {
            final double[] p = {x, y};
            transform.transform(p, 0, p, 0, 1);
            return p;
        }
    }
}
