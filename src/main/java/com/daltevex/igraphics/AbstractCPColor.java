package com.daltevex.igraphics;

/**
 * Colour arithmetic shared by the platform colours, which only have to build a colour from ARGB.
 */
public abstract class AbstractCPColor<C> implements CPColor<C> {

    private static final double FACTOR = 0.7;

    /**
     * Builds a platform colour from ARGB, alpha in the top byte.
     */
    protected abstract CPColor<C> create(int argb);

    /**
     * Converts 0–255 channels to hue, saturation and brightness in 0–1, filling hsbvals if it is
     * not null.
     */
    protected static float[] RGBtoHSB(int r, int g, int b, float[] hsbvals) {
        return java.awt.Color.RGBtoHSB(r, g, b, hsbvals);
    }

    /**
     * An opaque colour from hue, saturation and brightness in 0–1.
     */
    protected CPColor<C> getHSBColor(float h, float s, float b) {
        return create(java.awt.Color.HSBtoRGB(h, s, b));
    }

    /**
     * Scales red, green and blue by 0.7, keeping alpha.
     */
    public CPColor<C> darker() {
        final int red = (int) (getRed() * FACTOR);
        final int green = (int) (getGreen() * FACTOR);
        final int blue = (int) (getBlue() * FACTOR);
        return create((getAlpha() << 24) | (red << 16) | (green << 8) | blue);
    }
}
