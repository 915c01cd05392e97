package com.daltevex.igraphics;

/**
 * Content a canvas layer draws through an IGraphics; it tells its listeners when it changes.
 */
public interface IDrawing {

    /**
     * Inactive drawings are skipped.
     */
    boolean isActive();

    /**
     * @param point the pick point, or null when only painting
     * @param clip  the area to draw
     */
    void draw(IGraphics g, Point point, int width, int height, Rectangle clip);

    void addIDrawingListener(IDrawingListener listener);

    void removeIDrawingListener(IDrawingListener listener);
}
