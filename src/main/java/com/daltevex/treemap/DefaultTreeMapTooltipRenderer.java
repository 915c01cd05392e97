package com.daltevex.treemap;

import com.daltevex.labeling.EnhancedLabel;

import java.awt.Dimension;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Makes the label of one tooltip row: a node's value of a field. One label is reused for every
 * call; the caller sets its font and colours.
 */
public class DefaultTreeMapTooltipRenderer<N, Row, Column, Color, Font> {

    /**
     * One pixel above and below, two at the sides.
     */
    public static final Border DEFAULT_BORDER = new EmptyBorder(1, 2, 1, 2);

    private final EnhancedLabel<Color, Font> label = new EnhancedLabel<>();

    public DefaultTreeMapTooltipRenderer() {
        label.setBorder(DEFAULT_BORDER);
    }

    /**
     * Null when the node has no value for the field, so that the row is left out.
     */
    public EnhancedLabel<Color, Font> getTooltipRendererComponent(TreeMapView<?, N, Row, Column, Color, Font> view, TreeMapField<N, Column> field, N node, Dimension size) {
        final TreeMapModel<N, Row, Column, Color, Font> model = view.getModel();
        if (model.getValueAt(node, field.getIndex()) == null) {
            return null;
        }
        label.setText(model.getStringValue(node, field));
        return label;
    }
}
