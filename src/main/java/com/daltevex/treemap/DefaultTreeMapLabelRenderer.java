package com.daltevex.treemap;

import com.daltevex.labeling.EnhancedLabel;

import java.awt.Dimension;

/**
 * Makes the label showing a node's value of a field. One label is reused for every call; the
 * caller sets its font and colours.
 */
public class DefaultTreeMapLabelRenderer<N, Row, Column, Color, Font> {

    private final EnhancedLabel<Color, Font> label = new EnhancedLabel<>();

    /**
     * The text is laid out as the field's settings ask.
     */
    public EnhancedLabel<Color, Font> getTreeMapLabelRendererComponent(TreeMapView<?, N, Row, Column, Color, Font> view, TreeMapField<N, Column> field, N node, Dimension size) {
        final TreeMapModel<N, Row, Column, Color, Font> model = view.getModel();
        label.setText(model.getStringValue(node, field));
        label.setRendering(model.getSettings().getFieldSettings(field).getLabelingRendering());
        return label;
    }
}
