package com.daltevex.palette;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds palettes of one platform's colours through its colour factory.
 */
public abstract class PaletteFactory<C> {

    private final CPColorFactory<C> colorFactory;

    protected PaletteFactory(CPColorFactory<C> colorFactory) {
        this.colorFactory = colorFactory;
    }

    /**
     * A palette of colorCount colours blending linearly, channel by channel including alpha, from
     * start to end; e.g. black to white in 3 colours gives black, (128, 128, 128) and white.
     */
    public Palette<C> createPalette(CPColor<C> start, CPColor<C> end, int colorCount) {
        final List<CPColor<C>> colors = new ArrayList<>(colorCount);
        for (int i = 0; i < colorCount; i++) {
            // A single colour is the start colour.
            final double t = colorCount > 1 ? (double) i / (colorCount - 1) : 0;
            colors.add(colorFactory.createColor(
                    blend(start.getRed(), end.getRed(), t),
                    blend(start.getGreen(), end.getGreen(), t),
                    blend(start.getBlue(), end.getBlue(), t),
                    blend(start.getAlpha(), end.getAlpha(), t)));
        }
        return new Palette<>(colors);
    }

    private static int blend(int from, int to, double t) {
        return (int) Math.round(from + (to - from) * t);
    }
}
