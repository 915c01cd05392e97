package com.daltevex.colormap;

import com.daltevex.igraphics.CPColor;

/**
 * Gives the colour of a value.
 */
public interface ColorMap<C> {

    /**
     * Null for a value the map has no colour for.
     */
    CPColor<C> getColor(Object value);
}
