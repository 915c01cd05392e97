package com.daltevex.treemap.crossplatform;

import com.daltevex.labeling.EnhancedLabel;

/**
 * Measures labels, also when no graphics context is at hand (g may be null), e.g. while the model
 * lays out headers.
 */
public interface Headless<Color, Font> {

    PreferredSize sizeLabel(EnhancedLabel<Color, Font> label, TGraphics<Color, Font> g, int w, int h);
}
