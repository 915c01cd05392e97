/*
 * Measures one string once, at construction, with the context's font at that moment. It stores the
 * string's layout width and an ascent equal to the layout height of a capital M. Later font
 * changes on the context do not alter the stored values.
 */
package com.daltevex.igraphics.javafx;

import com.daltevex.igraphics.CPTextMetrics;

import javafx.geometry.Bounds;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.text.Text;

public class JavaFXTextMetrics implements CPTextMetrics {
    private final GraphicsContext context;
    private final double width;
    private final double ascent;

    public JavaFXTextMetrics(GraphicsContext context, String text) {
        this.context = context;

        Text t = new Text(text);
        t.setFont(context.getFont());
        Bounds stringBounds = t.getLayoutBounds();
        this.width = stringBounds.getWidth();

        Text t1 = new Text("M");
        t1.setFont(context.getFont());
        Bounds stringBounds1 = t1.getLayoutBounds();
        this.ascent = stringBounds1.getHeight();
    }

    public double getWidth() {
        return width;
    }

    public double getAscent() {
        return ascent;
    }

}
