package com.daltevex.treemap;

import com.daltevex.igraphics.CPFont;
import com.daltevex.labeling.EnhancedLabel;

import java.awt.Dimension;

/**
 * Makes the label of a parent's header: its label name in this renderer's font. One label is
 * reused for every call.
 */
public class DefaultTreeMapHeaderRenderer<N, Row, Column, Color, Font> {

    private final EnhancedLabel<Color, Font> label = new EnhancedLabel<>();
    private CPFont<Font> font;

    public void setFont(CPFont<Font> font) {
        this.font = font;
    }

    public EnhancedLabel<Color, Font> getTreeMapHeaderRendererComponent(TreeMapModel<N, Row, Column, Color, Font> model, N node, Dimension size) {
        label.setText(model.getLabelName(node));
        label.setFont(font);
        return label;
    }
}
