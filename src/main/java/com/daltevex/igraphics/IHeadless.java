package com.daltevex.igraphics;

/**
 * Measures text in a font, through a graphics if one is given (it may be null).
 */
public interface IHeadless<F> {

    Rectangle2D getStringBounds(IGraphics<?, F> g, CPFont<F> font, String text);

    float getStringWidth(IGraphics<?, F> g, CPFont<F> font, String text);

}
