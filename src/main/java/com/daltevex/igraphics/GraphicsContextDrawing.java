package com.daltevex.igraphics;

/**
 * Content a canvas layer draws straight onto the platform's 2D context; it tells its listeners
 * when it changes.
 */
public interface GraphicsContextDrawing {

    /**
     * Inactive drawings are skipped.
     */
    boolean isActive();

    void draw(GraphicsContext2D context, int width, int height);

    void addIDrawingListener(IDrawingListener listener);

    void removeIDrawingListener(IDrawingListener listener);
}
