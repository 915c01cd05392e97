/*
 * Lays out and paints a tooltip as a column of rows, one per valid tooltip field, each optionally
 * led by the field's name. drawToolTip walks the configured fields twice. The first walk adds up
 * the rows' preferred heights to size a box that starts at (0,0) and is extent wide. The second
 * paints each row into that box from top to bottom. When the graphics is null, the rows are still
 * measured, but nothing is painted.
 */
package com.daltevex.treemap;

import com.daltevex.igraphics.CPFont;
import com.daltevex.labeling.EnhancedLabel;
import com.daltevex.treemap.crossplatform.PreferredSize;
import com.daltevex.treemap.crossplatform.TGraphics;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.concurrent.Future;

public class ToolTipTreeMapRenderer<C, N, Row, Column, Color, Font> {

    /**
     * A single name label used for every row; each row sets its font, colour and text before
     * sizing and painting it.
     */
    final EnhancedLabel<Color, Font> label = new EnhancedLabel<>();

    public ToolTipTreeMapRenderer() {
        label.setBorder(DefaultTreeMapTooltipRenderer.DEFAULT_BORDER);
    }

    public void paint(TGraphics<Color, Font> g, TreeMapView<C, N, Row, Column, Color, Font> view, N node, int extent, int x, int y, Future future) {

        final TreeMapModel<N, Row, Column, Color, Font> model = view.getModel();
        // Nothing is drawn for a null node or when the current root has no rendered shape; the
        // bounds that drawToolTip returns are dropped.
        if (node == null || view.getRenderedShape(model.getCurrentRoot()) == null) {
            return;
        }

        drawToolTip(g, view, model, node, extent, x, y);
    }

    public java.awt.Rectangle drawToolTip(TGraphics<Color, Font> g, TreeMapView<C, N, Row, Column, Color, Font> view, TreeMapModel<N, Row, Column, Color, Font> model, N node, int extent,
                                    int x, int y) {

        // With no tooltip fields configured there is no tooltip, and null is returned.
        TreeMapField[] tooltipFields = model.getSettings().getToolTipTreeMapFields();
        if (tooltipFields == null || tooltipFields.length < 0) {
            return null;
        }

        int width, height;

        width = 0;
        height = 0;
        // In the first walk, each valid field with a component adds its preferred height, measured
        // at extent wide with a 1000 height budget. Once any row exists, width becomes extent.
        // Rows of 16 and 18 give an extent x 34 box.
        for (TreeMapField field : tooltipFields) {
            if (field.isValid()) {
                final EnhancedLabel component = view.getTooltipRenderer().getTooltipRendererComponent(view, field, node, new Dimension(extent, 1000));
                if (component != null) {
                    component.setFont(view.getModel().getSettings().getFieldSettings(field).getTooltipFont().deriveFontWeight(CPFont.Weight.BOLD));
                    component.setForeground(view.getModel().getSettings().getFieldSettings(field).getTooltipForeground());
                    component.setBackground(null);
                    final PreferredSize size = view.getHeadless().sizeLabel(component, g, extent, 1000);
                    width = extent;
                    height += size.getPreferredHeight();
                }
            }
        }

        final java.awt.Rectangle tooltipBounds = new java.awt.Rectangle(0, 0, width, height);
        // If no field produced a row, there is nothing to paint, and null is returned.
        if (height <= 0) {
            return null;
        }

        int py = tooltipBounds.y;
        for (TreeMapField field : tooltipFields) {
            if (field.isValid()) {
                final EnhancedLabel component = view.getTooltipRenderer().getTooltipRendererComponent(view, field, node, new Dimension(extent, 1000));
                java.awt.Rectangle labelBounds;
                final PreferredSize size = view.getHeadless().sizeLabel(component, g, tooltipBounds.width, tooltipBounds.height);
                if (component != null) {

                    final CPFont fieldFont = view.getModel().getSettings().getFieldSettings(field).getTooltipFont();
                    component.setFont(fieldFont.deriveFontWeight(CPFont.Weight.BOLD));
                    component.setForeground(view.getModel().getSettings().getFieldSettings(field).getTooltipForeground());
                    component.setBackground(null);

                    final Dimension valueSize = size.getPreferredSize();

                    // When the next row would run past the box, painting stops and the bounds are
                    // returned, leaving the remaining rows unpainted.
                    if (py + valueSize.height > tooltipBounds.y + tooltipBounds.height) {
                        return tooltipBounds;
                    }

                    // Each row has 2 pixels of padding on the left and 1 on the right.
                    int px = tooltipBounds.x + 2;
                    int pw = tooltipBounds.width - 2 - 1;
                    if (model.getSettings().getFieldSettings(field).getShowLabel()) {
                        label.setFont(fieldFont);
                        label.setForeground(view.getModel().getSettings().getFieldSettings(field).getTooltipForeground());
                        label.setBackground(null);
                        label.setText(field.getName() + ": ");

                        Dimension nameSize = view.getHeadless().sizeLabel(label, g, extent, 1000).getPreferredSize();
                        // For example, with pw 97, a value 80 wide and a name 30 wide, the name is
                        // cut to 17.
                        if (nameSize.width + valueSize.width > pw) {
                            // Prioritize preferred size of actual value, not label
                            nameSize.width = Math.max(0, pw - valueSize.width);
                        }
                        labelBounds = new java.awt.Rectangle(px, py, nameSize.width, nameSize.height);
                        if (g != null) {
                            g.paintLabel(label, labelBounds.x, labelBounds.y, labelBounds.width, labelBounds.height);
                        }
                        if (model.isNumericType(field)) {
                            px += nameSize.width;
                            pw -= nameSize.width;
                        } else {
                            px += nameSize.width;
                            pw -= nameSize.width;
                        }
                    }
                    // The value fills what is left of the row after the name.
                    labelBounds = new java.awt.Rectangle(px, py, pw, valueSize.height);

                    if (g != null) {
                        g.paintLabel(component, labelBounds.x, labelBounds.y, labelBounds.width, labelBounds.height);
                    }
                    // Rows advance by the value's height alone; the name label's height does not
                    // change the row height.
                    py += valueSize.height;
                }
            }
        }

        return tooltipBounds;
    }
}
