package com.daltevex.igraphics;

/**
 * A platform-neutral font wrapping a native font F.
 */
public interface CPFont<F> {

    enum Weight {
        NORMAL, BOLD
    }

    F getNativeFont();

    /**
     * Size in points.
     */
    double getSize2D();

    CPFont<F> deriveFontSize(double size);

    CPFont<F> deriveFontWeight(Weight weight);
}
