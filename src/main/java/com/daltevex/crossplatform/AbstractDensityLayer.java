package com.daltevex.crossplatform;

import com.daltevex.igraphics.CPColor;

/**
 * Base of the density layers: after drawing through g, overlay holds a hit count per pixel.
 */
public abstract class AbstractDensityLayer extends AbstractOverlayLayer {

    @Override
    void hit(int index, CPColor<?> color) {
        overlay[index]++;
    }
}
