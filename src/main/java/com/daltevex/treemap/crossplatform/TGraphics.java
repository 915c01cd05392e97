package com.daltevex.treemap.crossplatform;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.labeling.EnhancedLabel;

import java.awt.Shape;

/**
 * The drawing surface a tree map paints on, in screen coordinates. Shapes are java.awt shapes;
 * colours and fonts are those of the platform.
 */
public interface TGraphics<Color, Font> {

    /**
     * Pushes fill, stroke, line width, font and clip, which restore() brings back.
     */
    void save();

    void restore();

    /**
     * Narrows the clip to the shape.
     */
    void clip(Shape shape);

    /**
     * A null colour leaves later fills unpainted.
     */
    void setFill(CPColor<Color> color);

    void fill(Shape shape);

    void fillRect(double x, double y, double w, double h);

    void fillText(String text, double x, double y);

    /**
     * Takes the platform's native font, as {@code CPFont.getNativeFont()} gives it.
     */
    void setFont(Object nativeFont);

    float getStringWidth(String text);

    void setStroke(CPColor<Color> color);

    void stroke(Shape shape);

    void strokeRect(double x, double y, double w, double h);

    void strokeLine(double x1, double y1, double x2, double y2);

    void setLineWidth(double width);

    PreferredSize sizeLabel(EnhancedLabel<Color, Font> label, int w, int h);

    void paintLabel(EnhancedLabel<Color, Font> label, int x, int y, int w, int h);

    CPColorFactory<Color> getColorFactory();
}
