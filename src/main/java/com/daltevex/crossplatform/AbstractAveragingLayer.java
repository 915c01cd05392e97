package com.daltevex.crossplatform;

import com.daltevex.igraphics.CPColor;

/**
 * Base of the averaging layers: after drawing through g, overlay holds a hit count per pixel and
 * rgb the summed color components, each in 0..1, so their quotient is the pixel's mean color. A
 * hit drawn before any color is set counts as black.
 */
public abstract class AbstractAveragingLayer extends AbstractOverlayLayer {

    protected float[][] rgb;

    @Override
    void hit(int index, CPColor<?> color) {
        overlay[index]++;
        if (color != null) {
            final float[] sum = rgb[index];
            sum[0] += color.getRed() / 255f;
            sum[1] += color.getGreen() / 255f;
            sum[2] += color.getBlue() / 255f;
        }
    }
}
