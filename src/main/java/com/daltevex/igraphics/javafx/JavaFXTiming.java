/*
 * Draws the timing text in red near the lower left, and leaves the fill red. With d.height 400 and
 * shift 20, the text goes at x 5, y 380.
 */
package com.daltevex.igraphics.javafx;

import com.daltevex.igraphics.AbstractITiming;

import java.awt.Dimension;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

public class JavaFXTiming extends AbstractITiming {
    public JavaFXTiming(String name) {
        super(name);
    }

    public void draw(GraphicsContext g, Dimension d, int shift) {
        g.setFill(Color.RED);
        final String text = getText();
        g.fillText(text, 5, d.height - shift);
    }
}
