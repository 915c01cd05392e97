/*
 * Subclasses supply only position and size. Containment and the path are worked out from those
 * four getters each time they are asked for. Double fixes all four when it is constructed.
 */
package com.daltevex.igraphics;

/**
 * A rectangle in double precision. Its path runs clockwise from the top-left corner; it contains
 * points on its top and left edges but not on its bottom and right edges.
 */
public abstract class Rectangle2D implements Shape {

    public abstract double getX();

    public abstract double getY();

    public abstract double getWidth();

    public abstract double getHeight();

    /**
     * For example, with x 0, y 0, width 10 and height 5, the point (0, 0) is inside but (10, 2) is
     * not, because 10 < 0 + 10 fails. A negative width or height contains no point at all.
     */
    public boolean contains(double x, double y) {
        final double x0 = getX();
        final double y0 = getY();
        return x >= x0 && y >= y0 && x < x0 + getWidth() && y < y0 + getHeight();
    }

    /**
     * The corners are read once, when the iterator is made. Its index runs from 0 to 4, so it
     * gives five segments, and isDone turns true only after next() moves past the close segment.
     */
    public PathIterator getPathIterator() {
        final double x0 = getX();
        final double y0 = getY();
        final double x1 = x0 + getWidth();
        final double y1 = y0 + getHeight();
        // Corners in order, then a close segment.
        final double[][] corners = {{x0, y0}, {x1, y0}, {x1, y1}, {x0, y1}};
        return new PathIterator() {
            private int index = 0;

            public boolean isDone() {
                return index > corners.length;
            }

            public int currentSegment(double[] coords) {
                // At index 4, past the last corner, this gives the close type 4 and writes no
                // coordinates.
                if (index == corners.length) {
                    return 4;
                }
                coords[0] = corners[index][0];
                coords[1] = corners[index][1];
                // The first corner starts the path with a move (0), and each later corner adds a
                // line (1).
                return index == 0 ? 0 : 1;
            }

            public void next() {
                index++;
            }
        };
    }

    public static class Double extends Rectangle2D {
        private final double x;
        private final double y;
        private final double width;
        private final double height;

        public Double(double x, double y, double width, double height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }
    }
}
