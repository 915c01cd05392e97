/*
 * Keeps no buffer: prepare only stores the size, and each render wraps the given GraphicsContext
 * in JavaFXGraphicsContext2D and has the GraphicsContextDrawing draw into it at that size. It
 * draws nothing while the drawing is inactive.
 */
package com.daltevex.crossplatform.javafx.layer;

import com.daltevex.igraphics.GraphicsContextDrawing;
import com.daltevex.igraphics.javafx.JavaFXGraphicsContext2D;

import javafx.scene.canvas.GraphicsContext;

public class GraphicsContextJavaFXLayer implements JavaFXLayer {

    private final GraphicsContextDrawing drawing;

    /**
     * Stays 0 by 0 until prepare is called, so an earlier render passes a zero size.
     */
    private int width = 0, height = 0;

    public GraphicsContextJavaFXLayer(GraphicsContextDrawing drawing) {
        this.drawing = drawing;
    }

    @Override
    public void prepare(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void render(GraphicsContext g) {
        if (drawing.isActive()) {
            drawing.draw(new JavaFXGraphicsContext2D(g), width, height);
        }
    }

}
