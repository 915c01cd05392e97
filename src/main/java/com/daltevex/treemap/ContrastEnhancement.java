package com.daltevex.treemap;

import com.daltevex.igraphics.CPColor;

/**
 * How a label's colour is adjusted to stay readable on the colour of its node.
 */
public enum ContrastEnhancement {
    /**
     * The label keeps its colour when its brightness differs from the node colour's by at least
     * half the range; otherwise it becomes black on light nodes and white on dark ones.
     */
    BlackOrWhite;

    private static final double THRESHOLD = 0.5;

    public <Color> CPColor<Color> adjustLabelColor(CPColor<Color> label, CPColor<Color> nodeColor) {
        final double nodeBrightness = brightness(nodeColor);
        if (Math.abs(brightness(label) - nodeBrightness) >= THRESHOLD) {
            return label;
        }
        final int channel = nodeBrightness >= 0.5 ? 0 : 255;
        return nodeColor.getFactory().createColor(channel, channel, channel, label.getAlpha());
    }

    /**
     * Perceived brightness in 0–1, weighting green most and blue least.
     */
    private static double brightness(CPColor<?> color) {
        return (0.299 * color.getRed() + 0.587 * color.getGreen() + 0.114 * color.getBlue()) / 255;
    }
}
