package com.daltevex.colormap;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds colour maps of one platform's colours through its colour factory: gradients for numbers,
 * distinct colours for categories.
 */
public abstract class ColorMapFactory<C> {

    /**
     * The gradient runs from red through pale yellow to green, e.g. 0.25 of the way gives the
     * orange halfway between red and yellow.
     */
    private static final int[][] GRADIENT = {{215, 48, 39}, {255, 255, 191}, {26, 152, 80}};

    /**
     * Spreads hues by the golden ratio, so that any number of categories get different hues and
     * neighbours differ most.
     */
    private static final float GOLDEN_RATIO_CONJUGATE = 0.618034f;

    private final CPColorFactory<C> colorFactory;

    protected ColorMapFactory(CPColorFactory<C> colorFactory) {
        this.colorFactory = colorFactory;
    }

    /**
     * Maps numbers from min to max along the gradient; numbers outside are clamped to its ends.
     * If min equals max, every number gets the middle colour. Non-numbers get null.
     */
    public ColorMap<C> createNumericColorMap(final double min, final double max) {
        return new ColorMap<C>() {
            @Override
            public CPColor<C> getColor(Object value) {
                if (!(value instanceof Number)) {
                    return null;
                }
                final double position = max > min ? (((Number) value).doubleValue() - min) / (max - min) : 0.5;
                return getGradientColor(Math.max(0, Math.min(1, position)));
            }
        };
    }

    /**
     * Gives each category, null included, its own colour in the given order. Values that are not
     * among the categories get null.
     */
    public ColorMap<C> createCategoricalColorMap(Iterable<?> categories) {
        final Map<Object, CPColor<C>> colors = new HashMap<Object, CPColor<C>>();
        int i = 0;
        for (Object category : categories) {
            if (!colors.containsKey(category)) {
                final float hue = (i++ * GOLDEN_RATIO_CONJUGATE) % 1f;
                colors.put(category, createColor(java.awt.Color.HSBtoRGB(hue, 0.55f, 0.9f)));
            }
        }
        return new ColorMap<C>() {
            @Override
            public CPColor<C> getColor(Object value) {
                return colors.get(value);
            }
        };
    }

    private CPColor<C> getGradientColor(double position) {
        final double scaled = position * (GRADIENT.length - 1);
        final int low = Math.min((int) scaled, GRADIENT.length - 2);
        final double t = scaled - low;
        final int[] from = GRADIENT[low];
        final int[] to = GRADIENT[low + 1];
        return colorFactory.createColor(blend(from[0], to[0], t), blend(from[1], to[1], t), blend(from[2], to[2], t), 255);
    }

    private static int blend(int from, int to, double t) {
        return (int) Math.round(from + (to - from) * t);
    }

    private CPColor<C> createColor(int rgb) {
        return colorFactory.createColor((rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff, 255);
    }
}
