/*
 * Renders in two modes through one abstract render method. A painting pass uses the real graphics
 * context and a null point. On each mouse move, a pick pass uses a context-free JavaFXIGraphics
 * and the cursor position, placed between beginPick and endPick.
 */
package com.daltevex.igraphics.javafx;

import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.Point;

import javafx.event.EventHandler;
import javafx.scene.canvas.Canvas;
import javafx.scene.input.MouseEvent;

public abstract class ICanvas extends Canvas {

    public ICanvas() {
        setOnMouseMoved(new EventHandler<MouseEvent>() {
            public void handle(MouseEvent mouseEvent) {
                // The null context makes the null-checking drawing calls paint nothing while
                // picking.
                JavaFXIGraphics graphics = new JavaFXIGraphics(null);
                graphics.beginPick();
                render(graphics, new Point.Double(mouseEvent.getX(), mouseEvent.getY()));
                graphics.endPick();
            }
        });
        render(new JavaFXIGraphics(getGraphicsContext2D()), null);
    }

    public void repaint() {
        render(new JavaFXIGraphics(getGraphicsContext2D()), null);
    }

    public abstract void render(IGraphics g, Point point);
}
