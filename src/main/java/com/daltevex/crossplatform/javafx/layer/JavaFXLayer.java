package com.daltevex.crossplatform.javafx.layer;

import javafx.scene.canvas.GraphicsContext;

/**
 * One layer of a JavaFXCanvas: prepare does the expensive work at a given size, render paints
 * the result onto the canvas.
 */
public interface JavaFXLayer {

    void prepare(int width, int height);

    void render(GraphicsContext g);
}
