/*
 * Measures text either through a given graphics object or, when none is given, through a
 * standalone JavaFX Text node; width and height both come from those bounds.
 */
package com.daltevex.igraphics.javafx;

import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.IHeadless;
import com.daltevex.igraphics.Rectangle2D;

import javafx.geometry.Bounds;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

public class JavaFXIHeadless implements IHeadless<Font> {


    public Rectangle2D getStringBounds(IGraphics<?,Font> g, CPFont<Font> font, String text) {
        if (g != null) {
            // Leaves the font set on g after measuring.
            g.setFont(font);
            return g.getStringBounds(text);
        } else {

            final Text t = new Text(text);
            t.setFont(font.getNativeFont());
            // These are local bounds, not the layout bounds the graphics path uses, so the two
            // branches can give different boxes for the same text.
            Bounds stringBounds = t.getBoundsInLocal();

            return new Rectangle2D.Double(stringBounds.getMinX(), stringBounds.getMinY(), stringBounds.getWidth(), stringBounds.getHeight());
        }
    }

    public float getStringWidth(IGraphics<?,Font> g, CPFont<Font> font, String text) {
        return (float) getStringBounds(g, font, text).getWidth();
    }

    public float getStringHeight(IGraphics<?,Font> g, CPFont<Font> font, String text) {
        return (float) getStringBounds(g, font, text).getHeight();
    }
}
