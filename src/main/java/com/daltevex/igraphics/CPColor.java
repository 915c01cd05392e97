package com.daltevex.igraphics;

/**
 * A platform-neutral colour wrapping a native colour C; channels are 0–255.
 */
public interface CPColor<C> {

    CPColorFactory<C> getFactory();

    int getRed();

    int getGreen();

    int getBlue();

    int getAlpha();

    /**
     * Packed as ARGB, alpha in the top byte.
     */
    int getRGB();

    CPColor<C> darker();

    C getNativeColor();
}
