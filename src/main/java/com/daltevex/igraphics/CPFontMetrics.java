package com.daltevex.igraphics;

/**
 * Measures text in the current font of a graphics.
 */
public interface CPFontMetrics<T> {

    float getHeight();

    Rectangle2D getStringBounds(String text);
}
