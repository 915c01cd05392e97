package com.daltevex.igraphics;

/**
 * Makes platform colours of native type C.
 */
public interface CPColorFactory<C> {

    /**
     * @param red   0–255
     * @param green 0–255
     * @param blue  0–255
     * @param alpha 0–255
     */
    CPColor<C> createColor(int red, int green, int blue, int alpha);

    CPColor<C> getBlack();

    CPColor<C> getDarkGray();
}
