/*
 * Measures text by laying out a JavaFX Text node with whatever font the wrapped graphics context
 * holds at the moment of each call.
 */
package com.daltevex.igraphics.javafx;

import com.daltevex.igraphics.CPFontMetrics;
import com.daltevex.igraphics.Rectangle2D;

import javafx.geometry.Bounds;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.text.Text;

public class JavaFXFontMetrics implements CPFontMetrics<Void> {
    private final GraphicsContext context;

    public JavaFXFontMetrics(GraphicsContext context) {
        this.context = context;
    }

    public float getHeight() {
        // Height and ascent both use the layout height of a single capital M, truncated to whole
        // pixels, so they return the same value.
        final Text t = new Text("M");
        t.setFont(context.getFont());
        Bounds stringBounds = t.getLayoutBounds();
        return (int) stringBounds.getHeight();
    }

    public int getAscent() {
        final Text t = new Text("M");
        t.setFont(context.getFont());
        Bounds stringBounds = t.getLayoutBounds();
        return (int) stringBounds.getHeight();
    }

    public Rectangle2D getStringBounds(String text) {
        final Text t = new Text(text);
        t.setFont(context.getFont());
        Bounds stringBounds = t.getLayoutBounds();
        return new Rectangle2D.Double(stringBounds.getMinX(), stringBounds.getMinY(), stringBounds.getWidth(), stringBounds.getHeight());
    }
}
