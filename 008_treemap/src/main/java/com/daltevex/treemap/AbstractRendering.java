package com.daltevex.treemap;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.labeling.EnhancedLabel;
import com.daltevex.treemap.crossplatform.PreferredSize;
import com.daltevex.treemap.crossplatform.TGraphics;
import com.daltevex.treemap.tagcloud.TextShape;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Shared painting logic for tree map renderings. Parents are painted on the first pass. Leaf
 * backgrounds and labels are painted only on the last pass, so with a height field the raised
 * leaves are drawn over everything painted before them.
 */
public abstract class AbstractRendering<C, N, Row, Column, Color, Font> implements Rendering<C, N, Row, Column, Color, Font> {

    protected static final float COLOR_SIMILARITY_THRESHOLD = 0.5f;

    /**
     * A second pass is used only when the height field is valid and numeric or temporal. Only then
     * can leaves get shifted shapes (see getRenderedShape) that must be drawn after the parents.
     */
    @Override
    public int getPasses(final TreeMapModel<N, Row, Column, Color, Font> model) {
        final TreeMapField heightTreeMapField = model.getSettings().getHeightTreeMapField();
        if (heightTreeMapField.isValid()
                && (model.isNumericType(heightTreeMapField)
                || model.isTemporalType(heightTreeMapField))) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public Iterable<N> getParentOrder(final TreeMapView<C, N, Row, Column, Color, Font> view, final N root, final int pass) {
        // Parents are visited only on the first pass; any later pass has none.
        switch (pass) {
            case 0:
                return view.getModel().parentPreorderEnumeration(root);
            default:
            case 1:
                return Collections.emptyList();
        }
    }

    @Override
    public Iterable<N> getOrder(final TreeMapView<C, N, Row, Column, Color, Font> view, final N root, final int pass) {
        // Pass 0 visits every node in preorder. Any other pass returns only the leaves, sorted so
        // that later leaves paint over earlier ones.
        switch (pass) {
            case 0:
                return view.getModel().preorderEnumeration(root);
            default:
            case 1:
                List<N> values = new ArrayList<>();
                for (N n : view.getModel().preorderEnumeration(root)) {
                    if (view.getModel().hasNoChildren(n)) {
                        values.add(n);
                    }
                }
                final TreeMapView v = view;
                // Leaves are ordered by the sum of their screen-centre coordinates, each divided
                // by the view width and height when a dimension is set. With an 800x400 dimension,
                // a centre at (400,100) scores 0.5+0.25=0.75 and one at (100,300) scores
                // 0.125+0.75=0.875, so the first leaf is painted first. Leaves without a screen
                // shape sort before all others.
                Collections.sort(values, new Comparator<N>() {
                    @Override
                    public int compare(N o1, N o2) {
                        Shape rect1 = v.worldToScreen(o1);
                        Shape rect2 = v.worldToScreen(o2);
                        if (rect1 == null) {
                            if (rect2 == null) {
                                return 0;
                            } else {
                                return -1;
                            }
                        } else if (rect2 == null) {
                            return 1;
                        }
                        Dimension dimension = v.getModel().getSettings().getDimension();
                        if (dimension != null) {
                            final double width = dimension.getWidth();
                            final double height = dimension.getHeight();
                            return Double.compare(rect1.getBounds2D().getCenterX() / width + rect1.getBounds2D().getCenterY() / height, rect2.getBounds2D().getCenterX() / width + rect2.getBounds2D().getCenterY() / height);
                        } else {
                            return Double.compare(rect1.getBounds2D().getCenterX() + rect1.getBounds2D().getCenterY(), rect2.getBounds2D().getCenterX() + rect2.getBounds2D().getCenterY());
                        }
                    }
                });
                return values;
        }
    }

    @Override
    public void paintParent(TGraphics<Color, Font> g, final TreeMapView<C, N, Row, Column, Color, Font> view, final N n, final int pass, final Rectangle b, Shape rectangle) {
        final TreeMapModel<N, Row, Column, Color, Font> model = view.getModel();
        // Only pass 0 paints here, and leaves are skipped.
        if (pass == 0 && !model.hasNoChildren(n)) {
            // Depth is counted from the current root, so a direct child of it has depth 1.
            final int depth = model.getLevel(n) - model.getLevel(model.getCurrentRoot());
            final Algorithm algorithm = model.getSettings().getFieldSettings(model.getGroupByField(n)).getAlgorithm();
            // The parent is filled with its nesting background only when its depth is displayed,
            // the group-by algorithm accepts its shape and the algorithm does not colour parents.
            // Otherwise it is painted like an ordinary node.
            if (model.getSettings().getDepth().display(depth + 1) && algorithm.isCompatible(model.getShape(n)) && !algorithm.isColorParent()) {
                final CPColor nestingBackground = getNestingBackground(n, model);
                if (nestingBackground != null) {
                    g.setFill(nestingBackground);
                } else {
                    g.setFill(view.getBackground());
                }
                g.fill(rectangle);
            } else {
                if (model.getCurrentRoot() != n) { // Don't render the root
                    paintNode(g, view, n, pass, b, rectangle);
                }
            }
        }
    }

    /**
     * For a leaf with a valid numeric or temporal height field, returns the shape moved up and
     * left in proportion to where its value lies between the field's minimum and maximum. Other
     * nodes, missing values or bounds, and non-rectangular shapes are returned unchanged.
     */
    @Override
    public Shape getRenderedShape(TreeMapView<C, N, Row, Column, Color, Font> view, TreeMapModel<N, Row, Column, Color, Font> model, N n, Shape rectangle) {
        if (n != null && model.hasNoChildren(n)) {
            TreeMapField heightTreeMapField = model.getSettings().getHeightTreeMapField();
            if (heightTreeMapField.isValid() && (model.isNumericType(heightTreeMapField) || model.isTemporalType(heightTreeMapField))) {
                final Double min = model.getNumericMin(heightTreeMapField);
                final Double max = model.getNumericMax(heightTreeMapField);
                Object value = model.getValueAt(n, (Column) heightTreeMapField.getIndex());
                if (value != null && max != null && min != null) {
                    double val = 0.;
                    if (value instanceof Number) {
                        val = ((Number) value).doubleValue();
                    } else if (value instanceof Date) {
                        // Dates are scaled by their epoch milliseconds, like numbers.
                        val = ((Date) value).getTime();
                    }
                    double range = max - min;
                    // The fraction of the range, e.g. min 10, max 50, value 30 gives 0.5.
                    final double length = Math.abs((val - min) / range);
                    if (rectangle instanceof Rectangle2D) {
                        Rectangle2D rectangle2D = (Rectangle2D) rectangle;
                        // The offset is negative, so the shape moves toward the top-left. It needs
                        // a non-null dimension in the settings. With zoom 1, maximum height 0.1,
                        // an 800x400 dimension and length 0.5, v = -(0.1*400*0.5) = -20.
                        int v = (int) ( view.getZoomFactor() * - view.getModel().getSettings().getMaximumHeight() * Math.min(model.getSettings().getDimension().getWidth(), model.getSettings().getDimension().getHeight()) * length);
                        RectangularTransform transform = new RectangularTransform();
                        transform.translate(v, v);
                        return transform.transform(rectangle2D);
                    }
                }
            }
        }
        return rectangle;
    }

    @Override
    public void paintBackground(TGraphics<Color, Font> g, final TreeMapView<C, N, Row, Column, Color, Font> view, final N n, final int pass, final int passes, final Rectangle b, Shape rectangle) {
        // Only on the last pass, and on the same shifted shape the leaf labels use. The clip is
        // set between save and restore so it does not leak into later nodes.
        if (pass == passes - 1) {
            final TreeMapModel<N, Row, Column, Color, Font> model = view.getModel();
            rectangle = getRenderedShape(view, model, n, rectangle);
            final Rectangle bounds = getBoundingRectangle(rectangle);
            g.save();
            g.clip(rectangle);
            TreeMapField backgroundTreeMapField = model.getSettings().getBackgroundTreeMapField();
            // A background label needs a background field and a box wider and taller than one
            // pixel. It is then drawn only if the box is wider than 5 and at least as tall as the
            // font size.
            if (backgroundTreeMapField.isValid() && bounds.width > 1 && bounds.height > 1) {
                final TreeMapFieldSettings fieldSettings = view.getModel().getSettings().getFieldSettings(backgroundTreeMapField);
                final CPFont labelingFont = fieldSettings.getLabelingFont();
                if ((bounds.width > 5 && bounds.height >= labelingFont.getSize2D())) {
                    EnhancedLabel elabel = view.getLabelRenderer().getTreeMapLabelRendererComponent(view, backgroundTreeMapField, n, new Dimension(bounds.width, bounds.height));
                    final PreferredSize pf = g.sizeLabel(elabel, bounds.width, bounds.height);

                    // Space left for the text once the label insets are removed.
                    final int width = bounds.width - elabel.getInsets().right - elabel.getInsets().left;
                    final int height = bounds.height - elabel.getInsets().top - elabel.getInsets().bottom;

                    final CPColor borderColor = model.getSettings().getFieldSettings(backgroundTreeMapField).getLabelingEffectColor();
                    CPColor foreground = model.getSettings().getFieldSettings(backgroundTreeMapField).getLabelingForeground();
                    final CPColor background = model.getColor(n);
                    // The foreground is contrast-adjusted against the node colour only when no
                    // effect colour is set.
                    if (foreground != null && borderColor == null && background != null) {
                        foreground = model.getSettings().getFieldSettings(backgroundTreeMapField).getLabelingContrastEnhancement().adjustLabelColor(foreground, background);
                    }

                    elabel.setFont(labelingFont);
                    elabel.setForeground(foreground);
                    elabel.setBackground(borderColor);
                    Dimension dimension = pf.getPreferredSize();
                    final double scaleFactor;
                    // Unwrapped labels scale by the smaller of the width and height ratios between
                    // the free space and the preferred text size. Wrapped labels are sized by
                    // fitTextInsideRectangle. Either way the result is never below the configured
                    // font size.
                    if (fieldSettings.getLabelingRendering() != EnhancedLabel.Rendering.WordWrap) {
                            float fontScaling = Math.min((float) width / (float) (dimension.getWidth() - elabel.getInsets().right - elabel.getInsets().left), (float) height / (float) (dimension.getHeight() - elabel.getInsets().top - elabel.getInsets().bottom));
                            scaleFactor = Math.max(labelingFont.getSize2D(), labelingFont.getSize2D() * fontScaling * 1.0);
                    } else {
                        scaleFactor = Math.max(labelingFont.getSize2D(), fitTextInsideRectangle(elabel, g, pf, labelingFont, new Rectangle(0, 0, width, height)));
                    }
                    if (scaleFactor >= labelingFont.getSize2D() / 4.) {
                        elabel.setFont(labelingFont.deriveFontSize(scaleFactor));
                        if (fieldSettings.getLabelingRendering() != EnhancedLabel.Rendering.WordWrap) {
                            // shrink false and expand true: scaleFontToFit can only keep or
                            // enlarge the font here.
                            elabel.setFont(scaleFontToFit(bounds, labelingFont, elabel, pf, scaleFactor, false, true));
                        }
                        dimension = pf.getPreferredSize();
                        int yPos = 0;
                        // Alignment codes are 1 top, 3 bottom, 0 centre; any other value leaves
                        // yPos at 0. A label taller than the box is pinned to its top.
                        switch (model.getSettings().getFieldSettings(backgroundTreeMapField).getLabelingVerticalAlignment()) {
                            case 1: // top
                                yPos = bounds.y;
                                break;
                            case 3: // bottom
                                if (bounds.height > dimension.height) {
                                    yPos = bounds.y + (bounds.height - dimension.height);
                                } else {
                                    yPos = bounds.y;
                                };
                                break;
                            case 0: // center
                                if (bounds.height > dimension.height) {
                                    yPos = bounds.y + (bounds.height - dimension.height) / 2;
                                } else {
                                    yPos = bounds.y;
                                };
                                break;
                        }
                        // The label box is taken from the shape at yPos over the label's height.
                        final Rectangle enclosedRectangle = AbstractLabeling.findEnclosedRectangle(rectangle, yPos, dimension.height);
                        g.paintLabel(elabel, enclosedRectangle.x, enclosedRectangle.y, enclosedRectangle.width, enclosedRectangle.height);
                    }
                }
            }

            g.restore();
        }
    }

    @Override
    public CPColor<Color> getNestingBackground(final N n, final TreeMapModel<N, Row, Column, Color, Font> model) {
        return model.getSettings().getFieldSettings(model.getGroupByField(n)).getNestingBackground();
    }

    /**
     * Rectangles use their bounds. Other shapes use a box 1/sqrt(2) the size, centred in the
     * bounds. For 100x100 bounds this gives 70x70 at offset (15,15).
     */
    private Rectangle getBoundingRectangle(final Shape rectangle) {
        if (rectangle instanceof Rectangle2D) {
            return rectangle.getBounds();
        } else {
            final Rectangle bounds = rectangle.getBounds();
            final int width = (int) (bounds.width / Math.sqrt(2));
            final int height = (int) (bounds.height / Math.sqrt(2));
            return new Rectangle(bounds.x + (bounds.width - width) / 2, bounds.y + (bounds.height - height) / 2, width, height);
        }
    }

    /**
     * Returns the font size that should be used to display
     * the best fitting text inside the given rectangle.
     *
     * @param elabel the label
     * @param g the current graphics context
     * @param pf preferred size of the label
     * @param font the font
     * @param bounds the bounds of the area
     * @return the font size to be used for displaying the label's text
     *         inside a rectangle of the given {@code bounds}
     */
    public static <Color, Font> double fitTextInsideRectangle(final EnhancedLabel<Color, Font> elabel, final TGraphics<Color, Font> g, final PreferredSize pf, final CPFont<Font> font, final Rectangle bounds) {
        // Starts from the size at which the longest word fits the width. It then shrinks in
        // proportion to the height overflow for at most five rounds. It stops early if the new
        // size would exceed the start, does not change, or falls below 5.
        final double startSize = measureFontSize(elabel, g, pf, font, bounds);
        double fontSize = startSize;
        elabel.setFont(elabel.getFont().deriveFontSize(fontSize));
        Dimension dimension = pf.getPreferredSize();
        double width = dimension.getWidth() - elabel.getInsets().left - elabel.getInsets().right;
        double height = dimension.getHeight() - elabel.getInsets().top - elabel.getInsets().bottom;
        int iterations = 0;
        while (height > bounds.height && iterations < 5) {
            iterations++;
            final float fontScaling = (float) (bounds.getHeight() / height);
            final double newFontSize = elabel.getFont().getSize2D() * fontScaling;
            if (newFontSize > startSize || newFontSize == fontSize) { break; }
            fontSize = newFontSize;
            elabel.setFont(elabel.getFont().deriveFontSize(fontSize));
            if (fontSize < 5) {
                break;
            }
            dimension = pf.getPreferredSize();
            width = dimension.getWidth() - elabel.getInsets().left - elabel.getInsets().right;
            height = dimension.getHeight() - elabel.getInsets().top - elabel.getInsets().bottom;
        }
        return fontSize;
    }

    /**
     * Scales the font so the widest space-separated word fits the width inside the insets, with a
     * 10% margin. A 12-point font, 200 free pixels and an 80-pixel word give 12*2.5*0.9 = 27.
     */
    private static <Color, Font> double measureFontSize(final EnhancedLabel<Color, Font> label, final TGraphics<Color, Font> graphics, final PreferredSize size, final CPFont<Font> font, final Rectangle rectangle) {
        graphics.setFont(font.getNativeFont());
        final String[] words = label.getText().split(" ");
        double maxWidth = 0;
        String longestWord = null;
        for (String word : words) {
            final float width = graphics.getStringWidth(word);
            if (width > maxWidth) {
                longestWord = word;
                maxWidth = width;
            }
        }
        final float wordWidth = (float) maxWidth;
        double startSize;
        if (false) {
            Dimension dimension = size.getPreferredSize();
            final float fontScaling = (float) rectangle.getWidth() / (float) wordWidth;
            startSize = font.getSize2D() * fontScaling * 0.90f;
        } else {
            final float fontScaling = (float) (rectangle.getWidth() - label.getInsets().left - label.getInsets().right) / (float) wordWidth;
            startSize = font.getSize2D() * fontScaling * 0.90f;
        }
        return startSize;
    }

    /**
     * Returns the font resized so its preferred size fits the bounds with a 10% margin. shrink
     * false forbids going below fontSize, and expand false forbids going above it. With size 10,
     * bounds 200x50 and measured text 100x20, the result is min(20,25)*0.9 = 18.
     */
    public static <Color, Font> CPFont<Font> scaleFontToFit(final Rectangle bounds, final CPFont<Font> font, final EnhancedLabel<Color, Font> elabel, final PreferredSize pf, final double fontSize, final boolean shrink, final boolean expand) {
        elabel.setFont(font.deriveFontSize(fontSize));
        Insets insets = elabel.getInsets();
        Dimension dimension = pf.getPreferredSize();
        double width = dimension.getWidth() - insets.left - -insets.right;
        double height = dimension.getHeight() - insets.top - -insets.bottom;
        double maxFontSize = Math.min((float) bounds.width * fontSize / (float) width, (float) bounds.height * fontSize / (float) height) * 0.90f;

        if (!shrink) {
            maxFontSize = Math.max(fontSize, maxFontSize);
        }
        if (!expand) {
            maxFontSize = Math.min(fontSize, maxFontSize);
        }

        return font.deriveFontSize(maxFontSize);
    }

    @Override
    public void paintLabel(TGraphics<Color, Font> g, final TreeMapView<C, N, Row, Column, Color, Font> view, final N n, final int pass, final int passes, final Rectangle b, Shape rectangle) {
        // Leaf labels are painted only on the last pass, and never for a node without a parent.
        if (pass == passes - 1) {
            TreeMapModel<N, Row, Column, Color, Font> model = view.getModel();
            N parent = model.getParent(n);
            if (parent != null) {
                TreeMapField groupByField = model.getGroupByField(parent);
                Algorithm algorithm;
                if (groupByField != null) {
                    TreeMapFieldSettings fieldSettings = model.getSettings().getFieldSettings(groupByField);
                    algorithm = fieldSettings != null ? fieldSettings.getAlgorithm() : null;
                } else {
                    algorithm = model.getSettings().getDefaultFieldSettings().getAlgorithm();
                }

                // A missing algorithm counts as supporting leaf labels.
                if (algorithm == null || algorithm.isRenderingLeafLabelsSupported()) {
                    rectangle = getRenderedShape(view, model, n, rectangle);
                    g.save();
                    g.clip(rectangle);
                    final Rectangle bounds = getBoundingRectangle(rectangle);
                    model.getSettings().getFieldSettings(model.getGroupByField(n)).getLabeling().paintLeaf(g, rectangle, bounds, n, view);
                    g.restore();
                }
            }
        }
    }

    @Override
    public void paintParentBorder(final TGraphics<Color, Font> g2, final N n, final Rectangle b, Shape rectangle, final TreeMapModel<N, Row, Column, Color, Font> model) {
        // Borders are drawn only for visible non-root parents that neither filter nor search
        // hides. The box must be wider and taller than one pixel, the thickness positive, and the
        // shape not text.
        if (b.width > 1 && b.height > 1) {
            if (!model.isRoot(n) && !model.hasNoChildren(n) && !model.getFilter().isFiltered(n) && !model.getSearch().isFiltered(n)) {
                float borderThickness  = (float) model.getSettings().getFieldSettings(model.getGroupByField(n)).getBorderThickness();
                if (borderThickness  > 0 && !(rectangle instanceof TextShape)) {
                    g2.save();
                    g2.setLineWidth(borderThickness);
                    g2.setStroke(model.getSettings().getFieldSettings(model.getGroupByField(n)).getBorderColor());
                    g2.stroke(rectangle);
                    g2.restore();
                }
            }
        }
    }

    @Override
    public void paintParentHighlight(final TGraphics<Color, Font> g2, final TreeMapView<C, N, Row, Column, Color, Font> view, final N n, final int pass, final Rectangle b, Shape rectangle) {
        final TreeMapModel<N, Row, Column, Color, Font> model = view.getModel();
        // The highlight is a 2-pixel stroke in the probing colour, used only for selected,
        // visible, non-root nodes while highlighting is active.
        if (!model.isRoot(n) && !model.getFilter().isFiltered(n) && !model.getSearch().isFiltered(n) && model.getHighlighting().isActive() && model.getHighlighting().isSelected(n)) {
            g2.save();
            g2.setLineWidth(2.);
            g2.setStroke(model.getSettings().getProbingColor());
            g2.stroke(rectangle);
            g2.restore();
        }
    }
}
