package com.daltevex.treemap;

import java.awt.geom.Rectangle2D;

/**
 * Moves rectangles and keeps them rectangles, so the result can still be used as a Rectangle2D.
 */
public class RectangularTransform {

    private double dx;
    private double dy;

    /**
     * Adds to the offset.
     */
    public void translate(int dx, int dy) {
        this.dx += dx;
        this.dy += dy;
    }

    public Rectangle2D transform(Rectangle2D rectangle) {
        return new Rectangle2D.Double(rectangle.getX() + dx, rectangle.getY() + dy, rectangle.getWidth(), rectangle.getHeight());
    }
}
