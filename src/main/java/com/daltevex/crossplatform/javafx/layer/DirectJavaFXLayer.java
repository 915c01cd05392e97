/*
 * Keeps no buffer: prepare only stores the size, and each render has the IDrawing draw straight
 * into the given GraphicsContext, wrapped in JavaFXIGraphics, over the full stored area. It draws
 * nothing while the drawing is inactive.
 */
package com.daltevex.crossplatform.javafx.layer;

import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.Rectangle;
import com.daltevex.igraphics.javafx.JavaFXIGraphics;

import javafx.scene.canvas.GraphicsContext;

public class DirectJavaFXLayer implements JavaFXLayer {

    private final IDrawing iDrawing;

    /**
     * Stays 0 by 0 until prepare is called, so an earlier render draws over an empty area.
     */
    private int width = 0, height = 0;

    public DirectJavaFXLayer(IDrawing iDrawing) {
        this.iDrawing = iDrawing;
    }

    @Override
    public void prepare(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void render(GraphicsContext g) {
        if (iDrawing.isActive()) {
            iDrawing.draw(new JavaFXIGraphics(g), null, width, height, new Rectangle(0, 0, width, height));
        }
    }

}
