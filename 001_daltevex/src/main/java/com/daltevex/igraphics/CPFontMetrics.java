package com.daltevex.igraphics;

/**
 * Measures text in the current font of a graphics.
 */
public interface CPFontMetrics<T> {

    float getHeight();

    int getAscent();

    Rectangle2D getStringBounds(String text);
}
