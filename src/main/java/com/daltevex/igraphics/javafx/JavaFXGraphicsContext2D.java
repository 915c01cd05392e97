/*
 * Wraps a JavaFX canvas GraphicsContext behind the platform-neutral interface. A drawing can get
 * the native context back through getContext and draw with JavaFX directly.
 */
package com.daltevex.igraphics.javafx;

import com.daltevex.igraphics.GraphicsContext2D;

import javafx.scene.canvas.GraphicsContext;

/**
 * The JavaFX 2D context handed to a GraphicsContextDrawing.
 */
public class JavaFXGraphicsContext2D implements GraphicsContext2D {

    private final GraphicsContext context;

    public JavaFXGraphicsContext2D(GraphicsContext context) {
        this.context = context;
    }

    public GraphicsContext getContext() {
        return context;
    }
}
