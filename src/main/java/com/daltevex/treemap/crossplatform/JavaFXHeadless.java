/*
 * Measures text for labels with JavaFX Text nodes when no graphics context is at hand. sizeLabel
 * hands off to a TGraphics if one is given. Otherwise it returns a size object whose getters call
 * computeStringBounds on the label's text and native font and add the label's insets. The static
 * text field is a reusable measuring node shared across calls made on the JavaFX application
 * thread.
 */
package com.daltevex.treemap.crossplatform;

import com.daltevex.labeling.EnhancedLabel;

import java.awt.Dimension;

import javafx.application.Platform;
import javafx.geometry.Bounds;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.Shape;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

public class JavaFXHeadless implements Headless<Color, Font> {
    private static Text text;

    /**
     * Delegates to the graphics context when one is given. Otherwise it measures the label's text
     * and font plus its insets, as the graphics context does, and w and h are ignored.
     */
    public PreferredSize sizeLabel(EnhancedLabel<Color, Font> l, TGraphics<Color, Font> g, final int w, final int h) {
        if (g != null) {
            return g.sizeLabel(l, w, h);
        }

        // Each getter measures again on every call, so a change to the label's text, font or
        // insets shows in the next result. Casting to int drops the fraction: bounds of 52.7 by
        // 14.3 with insets of 2 on every side give a preferred size of 56 by 18.
        return new PreferredSize() {
            @Override
            public Dimension getMinimumSize() {
                // Minimum width is zero so the label may shrink horizontally, and the height is
                // the preferred height truncated to int.
                return new Dimension(0, (int) getPreferredHeight());
            }

            @Override
            public double getPreferredHeight() {
                final Bounds b = computeStringBounds(l.getText(), l.getFont().getNativeFont());
                return b.getHeight() + l.getInsets().top + l.getInsets().bottom;
            }

            @Override
            public Dimension getPreferredSize() {
                final Bounds b = computeStringBounds(l.getText(), l.getFont().getNativeFont());
                return new Dimension((int) b.getWidth() + l.getInsets().left + l.getInsets().right, (int) b.getHeight() + l.getInsets().top + l.getInsets().bottom);
            }

            @Override
            public Dimension getMaximumSize() {
                return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
            }
        };
    }

    public static double computeStringWidth(String s, Font myFont) {
        // A throwaway node is built on each call, so this method never touches the shared static
        // node.
        Text text = new Text(s);
        text.setFont(myFont);
        Bounds tb = text.getBoundsInLocal();
        // stencil is used to clip text
        Rectangle stencil = new Rectangle(tb.getMinX(), tb.getMinY(),
                tb.getWidth(), tb.getHeight());
        // The intersection is the filled glyph shape clipped to the text's own bounds rectangle,
        // so the returned width is taken from the glyph area rather than from the layout bounds.
        Shape intersection = Shape.intersect(text, stencil);
        Bounds ib = intersection.getBoundsInLocal();
        return ib.getWidth();
    }

    public static Bounds computeStringBounds(String s, Font myFont) {
        // Measure with a Text node; the shared node is only reused on the FX application thread
        Text text;
        // Other threads get a fresh node, so the static node is changed only from the application
        // thread and concurrent callers cannot overwrite each other's text.
        if (Platform.isFxApplicationThread()) {
            if (JavaFXHeadless.text == null) {
                JavaFXHeadless.text = new Text(s);
                text = JavaFXHeadless.text;
            } else {
                JavaFXHeadless.text.setText(s);
                text = JavaFXHeadless.text;
            }
        } else {
            text = new Text(s);
        }

        // The font is set on every call because the shared node keeps whatever font the previous
        // call left on it.
        text.setFont(myFont);
        return text.getBoundsInLocal();
    }

}
