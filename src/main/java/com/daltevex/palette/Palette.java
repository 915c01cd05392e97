package com.daltevex.palette;

import com.daltevex.igraphics.CPColor;

import java.util.List;

/**
 * An ordered list of colours, from the low end (position 0) to the high end (position 1).
 */
public class Palette<C> {

    private final List<CPColor<C>> colors;

    public Palette(List<CPColor<C>> colors) {
        this.colors = colors;
    }

    /**
     * The colour nearest to position, which runs from 0 (first colour) to 1 (last colour); e.g.
     * 0.5 in a palette of 11 colours gives index 5.
     */
    public CPColor<C> getColor(double position) {
        return colors.get((int) Math.round(position * (colors.size() - 1)));
    }

    public int getColorCount() {
        return colors.size();
    }

    public CPColor<C> getColorAt(int index) {
        return colors.get(index);
    }
}
