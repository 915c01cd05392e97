/*
 * Base painting logic for treemap renderings, drawn through the cross-platform TGraphics so each
 * graphics back end shares it. Painting runs in one or two passes. A second pass is added only for
 * a numeric or temporal height field, and in it getRenderedShape shifts leaves up and left.
 * Parents are walked only in pass 0, where paintParent fills nesting backgrounds. Background
 * labels and leaf labels are painted only in the last pass, clipped to the shifted shape. The
 * static font-fitting helpers size a label's font to a rectangle by changing the label's own font,
 * and sometimes its text, while they measure.
 */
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
import java.util.List;

import javax.swing.SwingConstants;

public abstract class AbstractRendering<C, N, Row, Column, Color, Font> implements Rendering<C, N, Row, Column, Color, Font> {

    protected static final float COLOR_SIMILARITY_THRESHOLD = 0.5f;

    /**
     * The second pass exists only when the height field is valid and numeric or temporal. In that
     * case alone getRenderedShape moves leaves, so they can be drawn after everything else.
     */
    public int getPasses(TreeMapModel<N, Row, Column, Color, Font> model) {
        TreeMapField heightTreeMapField = model.getSettings().getHeightTreeMapField();
        if (heightTreeMapField.isValid()) {
            if (model.isNumericType(heightTreeMapField) || model.isTemporalType(heightTreeMapField))
                return 2;
        }

        return 1;
    }

    /**
     * Parents are only walked in pass 0. Later passes return an empty list so that no parent is
     * repainted over the shifted leaves.
     */
    public Iterable<N> getParentOrder(final TreeMapView<C, N, Row, Column, Color, Font> view, final N root, final int pass) {
        switch (pass) {
            case 0:
                return view.getModel().parentPreorderEnumeration(root);
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Pass 0 returns every node in preorder. Any later pass returns only the leaves, sorted so
     * that shapes nearer the bottom-right are painted last.
     */
    public Iterable<N> getOrder(final TreeMapView<C, N, Row, Column, Color, Font> view, final N root, final int pass) {
        switch (pass) {
            case 0:
                return view.getModel().preorderEnumeration(root);
            default:
                List<N> leaves = new ArrayList<N>();
                for (final N node : view.getModel().preorderEnumeration(root)) {
                    if (view.getModel().hasNoChildren(node)) {
                        leaves.add(node);
                    }
                }

                // Leaves without a screen shape sort first. The others sort by center x divided by
                // width plus center y divided by height. With a 200x100 dimension, a center at
                // (50,25) scores 0.5 and one at (100,50) scores 1.0, so the first is painted
                // earlier.
                Collections.sort(leaves, new Comparator<N>() {

                    public int compare(final N o1, final N o2) {
                        Shape s1 = view.worldToScreen(o1);
                        Shape s2 = view.worldToScreen(o2);

                        if (s1 != null) {
                            if (s2 != null) {
                                Dimension dimension = view.getModel().getSettings().getDimension();
                                if (dimension != null) {
                                    double width = dimension.getWidth();
                                    double height = dimension.getHeight();
                                    return Double.compare(s1.getBounds2D().getCenterX() / width + s1.getBounds2D().getCenterY() / height, s2.getBounds2D().getCenterX() / width + s2.getBounds2D().getCenterY() / height);
                                } else {
                                    // Without a dimension the raw pixel centers are summed, so the
                                    // longer axis weighs more in the order.
                                    return Double.compare(s1.getBounds2D().getCenterX() + s1.getBounds2D().getCenterY(), s2.getBounds2D().getCenterX() + s2.getBounds2D().getCenterY());
                                }
                            } else {
                                return 1;
                            }
                        } else if (s2 != null) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });

                return leaves;
        }
    }

    /**
     * Only acts in pass 0 on nodes that have children. It fills the shape when the depth setting
     * displays the level below the node, the group-by algorithm is compatible with the node's
     * shape, and that algorithm does not colour parents. Otherwise the node is painted through
     * paintNode, except for the current root.
     */
    public void paintParent(TGraphics<Color, Font> g, TreeMapView<C, N, Row, Column, Color, Font> view, N node, int pass, Rectangle bounds, Shape shape) {
        final TreeMapModel model = view.getModel();
        if (pass == 0 && !model.hasNoChildren(node)) {
            // Level is counted from the current root. For example, a node at level 3 under a
            // current root at level 2 gets level 1, so display is asked about 2.
            final int level = model.getLevel(node) - model.getLevel(model.getCurrentRoot());
            final Algorithm algorithm = model.getSettings().getFieldSettings(model.getGroupByField(node)).getAlgorithm();
            if (model.getSettings().getDepth().display(level + 1) && algorithm.isCompatible(model.getShape(node)) && !algorithm.isColorParent()) {
                CPColor<Color> color = getNestingBackground(node, model);
                // A null nesting background falls back to the view background, so the parent area
                // is still covered.
                if (color != null) {
                    g.setFill(color);
                } else {
                    g.setFill(view.getBackground());
                }

                g.fill(shape);
            } else if (model.getCurrentRoot() != node) {
                paintNode(g, view, node, pass, bounds, shape);
            }
        }
    }

    /**
     * Moves only leaves, only for a valid numeric or temporal height field, and only for
     * Rectangle2D shapes; any other case returns the shape unchanged. Dates count as epoch
     * milliseconds and other non-numeric values as 0. Example: zoom 1, maximum height 0.1,
     * dimension 400x300, min 0, max 100 and value 50 give 1 * -0.1 * 300 * 0.5 = -15, so the
     * rectangle moves 15 pixels left and up.
     */
    public Shape getRenderedShape(final TreeMapView<C, N, Row, Column, Color, Font> view, final TreeMapModel<N, Row, Column, Color, Font> model, final N node, final Shape shape) {
        if (node != null && model.hasNoChildren(node)) {
            TreeMapField heightTreeMapField = model.getSettings().getHeightTreeMapField();
            if (heightTreeMapField.isValid()) {
                if (model.isNumericType(heightTreeMapField) || model.isTemporalType(heightTreeMapField)) {
                    Double min = model.getNumericMin(heightTreeMapField);
                    Double max = model.getNumericMax(heightTreeMapField);

                    final Object value = model.getValueAt(node, (Column) heightTreeMapField.getIndex());
                    if (value != null && max != null && min != null) {
                        double transformedValue;
                        if (value instanceof Number) {
                            transformedValue = ((Number) value).doubleValue();
                        } else if (value instanceof java.util.Date) {
                            transformedValue = ((java.util.Date) value).getTime();
                        } else {
                            transformedValue = 0;
                        }

                        final double range = max - min;
                        final double relativeOffsetHeight = Math.abs((transformedValue - min) / range);
                        if (shape instanceof Rectangle2D) {
                            Rectangle2D rect = (Rectangle2D) shape;
                            // The offset is negative and truncated to int, and the same value goes
                            // to x and y, so the shift is always diagonal toward the top-left.
                            int offsetHeight = (int) (view.getZoomFactor() * -view.getModel().getSettings().getMaximumHeight() * Math.min(model.getSettings().getDimension().getWidth(), model.getSettings().getDimension().getHeight()) * relativeOffsetHeight);
                            RectangularTransform transform = new RectangularTransform();
                            transform.translate(offsetHeight, offsetHeight);
                            return transform.transform(rect);
                        }
                    }
                }
            }
        }
        return shape;
    }

    /**
     * Only in the last pass. It labels the background field inside the shifted shape. A label
     * needs an inner rectangle wider than 5 pixels and at least as tall as the font size.
     */
    public void paintBackground(TGraphics<Color, Font> g, TreeMapView<C, N, Row, Column, Color, Font> view, N node, int pass, int passes, Rectangle bounds, Shape shape) {
        if (pass == passes - 1) {
            TreeMapModel model = view.getModel();
            shape = getRenderedShape(view, model, node, shape);
            Rectangle rectangle = getInnerRectangle(shape);

            // Save and clip pair with the restore at the end, which runs even when no label is
            // painted.
            g.save();
            g.clip(shape);

            TreeMapField background = model.getSettings().getBackgroundTreeMapField();
            if (background.isValid() && rectangle.width > 1 && rectangle.height > 1) {
                CPFont<Font> font = view.getModel().getSettings().getFieldSettings(background).getLabelingFont();

                if (rectangle.width > 5 && rectangle.height >= font.getSize2D()) {
                    EnhancedLabel<Color, Font> backgroundLabel = view.getLabelRenderer().getTreeMapLabelRendererComponent(view, background, node, new Dimension(rectangle.width, rectangle.height));

                    PreferredSize backgroundLabelPreferredSize = g.sizeLabel(backgroundLabel, rectangle.width, rectangle.height);

                    CPColor<Color> labelBackgroundColor = model.getSettings().getFieldSettings(background).getLabelingEffectColor();
                    CPColor<Color> labelForegroundColor = model.getSettings().getFieldSettings(background).getLabelingForeground();

                    final CPColor<Color> color = model.getColor(node);
                    // Contrast adjustment against the node colour happens only when a foreground
                    // is set and no effect colour is set.
                    if (labelForegroundColor != null && labelBackgroundColor == null && color != null) {
                        labelForegroundColor = model.getSettings().getFieldSettings(background).getLabelingContrastEnhancement().adjustLabelColor(labelForegroundColor, color);
                    }

                    backgroundLabel.setFont(font);
                    backgroundLabel.setForeground(labelForegroundColor);
                    backgroundLabel.setBackground(labelBackgroundColor);

                    double scaleFactor;

                    Dimension preferredSize = backgroundLabelPreferredSize.getPreferredSize();
                    // Outside word wrap, the size comes from the tighter axis ratio of rectangle
                    // to preferred size, times the font size and 0.9, and never drops below the
                    // font size. Example: a 200x50 rectangle and a 100x20 preferred size at size
                    // 12 give min(2, 2.5) = 2, so 12 * 2 * 0.9 = 21.6.
                    if (view.getModel().getSettings().getFieldSettings(background).getLabelingRendering() != EnhancedLabel.Rendering.WordWrap) {
                        scaleFactor = Math.min((float) rectangle.getWidth() / (float) preferredSize.getWidth(), (float) rectangle.getHeight() / (float) preferredSize.getHeight());
                        scaleFactor = Math.max(font.getSize2D(), font.getSize2D() * scaleFactor * 0.9f);
                    } else {
                        view.getModel().getStringValue(node, background);

                        // Word wrap sizes by the widest word and by total height through
                        // fitTextInsideRectangle, again with the font size as the floor.
                        scaleFactor = Math.max(font.getSize2D(), fitTextInsideRectangle(backgroundLabel, backgroundLabelPreferredSize, font, rectangle));
                    }

                    if (scaleFactor >= font.getSize2D() / 4.0) {
                        backgroundLabel.setFont(font.deriveFontSize(scaleFactor));

                        if (view.getModel().getSettings().getFieldSettings(background).getLabelingRendering() != EnhancedLabel.Rendering.WordWrap) {
                            // With shrink false and expand true, scaleFontToFit never returns a
                            // size below scaleFactor.
                            backgroundLabel.setFont(scaleFontToFit(rectangle, font, backgroundLabel, backgroundLabelPreferredSize, scaleFactor, false, true));
                        }

                        // Measured again after the font change, because the vertical placement
                        // below needs the final label height.
                        preferredSize = backgroundLabelPreferredSize.getPreferredSize();

                        int y = 0;
                        // Alignments other than TOP, CENTER and BOTTOM leave y at 0.
                        // When the label is taller than the rectangle, middle and bottom fall back
                        // to the top.
                        switch (model.getSettings().getFieldSettings(background).getLabelingVerticalAlignment()) {
                            case SwingConstants.TOP:
                                y = rectangle.y;
                                break;
                            case SwingConstants.CENTER:
                                if (rectangle.height > preferredSize.height) {
                                    y = rectangle.y + (rectangle.height - preferredSize.height) / 2;
                                } else {
                                    y = rectangle.y;
                                }
                                break;
                            case SwingConstants.BOTTOM:
                                if (rectangle.height > preferredSize.height) {
                                    y = rectangle.y + (rectangle.height - preferredSize.height);
                                } else {
                                    y = rectangle.y;
                                }
                                break;
                        }

                        // Narrows the label area to the part of the shape spanning the label's
                        // height at y, which matters for non-rectangular shapes.
                        Rectangle enclosedRectangle = AbstractLabeling.findEnclosedRectangle(shape, y, preferredSize.height);

                        g.paintLabel(backgroundLabel, enclosedRectangle.x, enclosedRectangle.y, enclosedRectangle.width, enclosedRectangle.height);
                    }
                }
            }
            g.restore();
        }
    }

    /**
     * paintParent uses this as the parent fill. The value comes from the settings of the node's
     * group-by field.
     */
    public CPColor<Color> getNestingBackground(N node, TreeMapModel<N, Row, Column, Color, Font> model) {
        return model.getSettings().getFieldSettings(model.getGroupByField(node)).getNestingBackground();
    }

    /**
     * Rectangles use their bounds. Other shapes use the bounds shrunk by the square root of 2 and
     * centred, which fits inside the ellipse inscribed in those bounds. Example: 100x60 bounds
     * give a 70x42 rectangle offset by (15, 9).
     */
    private Rectangle getInnerRectangle(Shape shape) {
        if (shape instanceof Rectangle2D) {
            return shape.getBounds();
        } else {
            Rectangle bounds = shape.getBounds();

            int w = (int) (bounds.width / Math.sqrt(2));
            int h = (int) (bounds.height / Math.sqrt(2));

            return new Rectangle(bounds.x + (bounds.width - w) / 2, bounds.y + (bounds.height - h) / 2, w, h);
        }
    }

    /**
     * Word-wrap sizing in two steps. First, each space-separated token is set as the label text to
     * find the widest word, and a size is chosen that fits that word in the rectangle. Second, the
     * full text is restored and the size is reduced until the wrapped text fits the height. The
     * smaller of the two sizes is returned and left set on the label.
     */
    public static <Color, Font> double fitTextInsideRectangle(final EnhancedLabel<Color, Font> elabel, final PreferredSize labelSize, final CPFont<Font> font, final Rectangle rect) {
        String origText = elabel.getText();
        String[] tokens = elabel.getText().split(" ");

        // Find the longest word
        double maxWidth = 0;
        String longestWord = null;
        for (String token : tokens) {
            elabel.setText(token);
            Dimension preferredSize = labelSize.getPreferredSize();
            if (preferredSize.getWidth() > maxWidth) {
                longestWord = token;
                maxWidth = preferredSize.getWidth();
            }
        }

        elabel.setText(longestWord);
        Dimension preferredSize = labelSize.getPreferredSize();
        double horizontalScale = Math.min((float) rect.getWidth() / (float) preferredSize.getWidth(), (float) rect.getHeight() / (float) preferredSize.getHeight());
        horizontalScale = Math.max(font.getSize2D(), font.getSize2D() * horizontalScale * 0.9f);
        // Expand-only fitting lets the single-word size grow past the floor taken from the font
        // size.
        horizontalScale = scaleFontToFit(rect, font, elabel, labelSize, horizontalScale, false, true).getSize2D();

        // The original text must be back before the height loop, since wrapping depends on all the
        // words.
        elabel.setText(origText);
        preferredSize = labelSize.getPreferredSize();

        // Shrink the font until the full text fits vertically
        double fontSize;
        do {
            // The width cancels, so each step multiplies the size by the square root of rectangle
            // height over preferred height. Example: height 100 against a preferred 400 gives 0.5,
            // so size 20 becomes 10. The loop repeats while the text is still too tall.
            float heightScale = (float) Math.sqrt((float) (rect.getWidth() * rect.getHeight()) / (float) (rect.getWidth() * preferredSize.getHeight()));
            fontSize = elabel.getFont().getSize2D() * heightScale;
            elabel.setFont(elabel.getFont().deriveFontSize(fontSize));

            preferredSize = labelSize.getPreferredSize();
        } while (preferredSize.height > rect.height);

        double verticalScale = fontSize;
        double minScale = Math.min(horizontalScale, verticalScale);

        elabel.setFont(elabel.getFont().deriveFontSize(minScale));

        return minScale;
    }

    /**
     * Returns the font size that should be used to display
     * the best fitting text inside the given rectangle.
     *
     * @param elabel the label
     * @param g the current graphics context
     * @param labelSize preferred size of the label
     * @param font the font
     * @param bounds the bounds of the area
     * @return the font size to be used for displaying the label's text
     *         inside a rectangle of the given {@code bounds}
     */
    public static <Color, Font> double fitTextInsideRectangle(final EnhancedLabel<Color, Font> elabel, final TGraphics<Color, Font> g, final PreferredSize labelSize, final CPFont<Font> font, final Rectangle bounds) {
        // Starts from the size at which the widest word fills the usable width. It then shrinks by
        // the ratio of bounds height to text height, for at most 5 rounds.
        final double startSize = measureFontSize(elabel, g, labelSize, font, bounds);
        double fontSize = startSize;
        elabel.setFont(elabel.getFont().deriveFontSize(fontSize));
        Dimension dimension = labelSize.getPreferredSize();
        double height = dimension.getHeight() - elabel.getInsets().top - elabel.getInsets().bottom;
        int iterations = 0;
        while (height > bounds.height && iterations < 5) {
            iterations++;
            final float fontScaling = (float) (bounds.getHeight() / height);
            final double newFontSize = elabel.getFont().getSize2D() * fontScaling;
            // Stops when a step would grow past the start size or no longer changes the size.
            // Example: bounds height 40 and text height 80 at size 20 step to 10.
            if (newFontSize > startSize || newFontSize == fontSize) { break; }
            fontSize = newFontSize;
            elabel.setFont(elabel.getFont().deriveFontSize(fontSize));
            // Below size 5 the loop gives up and returns that size without measuring again.
            if (fontSize < 5) {
                break;
            }
            dimension = labelSize.getPreferredSize();
            height = dimension.getHeight() - elabel.getInsets().top - elabel.getInsets().bottom;
        }
        return fontSize;
    }

    /**
     * Sets the graphics font as a side effect, then measures each space-separated word with it.
     */
    private static <Color, Font> double measureFontSize(final EnhancedLabel<Color, Font> label, final TGraphics<Color, Font> graphics, final PreferredSize size, final CPFont<Font> font, final Rectangle rectangle) {
        graphics.setFont(font.getNativeFont());
        final String[] words = label.getText().split(" ");
        double maxWidth = 0;
        for (String word : words) {
            final float width = graphics.getStringWidth(word);
            if (width > maxWidth) {
                maxWidth = width;
            }
        }
        final float wordWidth = (float) maxWidth;
        double startSize;
        if (false) {
            Dimension dimension = size.getPreferredSize();
            final float fontScaling = (float) rectangle.getWidth() / wordWidth;
            startSize = font.getSize2D() * fontScaling * 0.90f;
        } else {
            // Example: font 12, width 110 with insets 5 and 5 leave 100; a widest word of 50 gives
            // 12 * 2 * 0.9 = 21.6.
            final float fontScaling = (float) (rectangle.getWidth() - label.getInsets().left - label.getInsets().right) / wordWidth;
            startSize = font.getSize2D() * fontScaling * 0.90f;
        }
        return startSize;
    }

    /**
     * Sets the label to size scale, measures the text without insets, and takes the tighter axis
     * ratio times scale times 0.9. Both flags set return that value; shrink only returns the
     * smaller of it and scale; expand only returns the larger; neither returns scale. Example: 100
     * usable pixels and a text width of 50 at scale 10 give 20, which becomes 18 if width is the
     * tighter axis. The label keeps size scale, so callers set the returned font themselves.
     */
    public static <Color, Font> CPFont<Font> scaleFontToFit(final Rectangle rect, final CPFont<Font> font, final EnhancedLabel<Color, Font> elabel, final PreferredSize labelSize, final double scale, final boolean shrink, final boolean expand) {
        elabel.setFont(font.deriveFontSize(scale));

        Insets insets = elabel.getInsets();
        double textWidth = (labelSize.getPreferredSize().getWidth() - insets.left - insets.right);
        double textHeight = (labelSize.getPreferredSize().getHeight() - insets.top - insets.bottom);
        double scaleFactor = Math.min(((float) rect.width - insets.left - insets.right) * scale / (float) (textWidth), ((float) rect.height - insets.top - insets.bottom) * scale / (float) (textHeight));
        scaleFactor = scaleFactor * 0.9f;

        double newFontSize;
        if (shrink) {
            if (expand) {
                newFontSize = scaleFactor;
            } else {
                newFontSize = Math.min(scale, scaleFactor);
            }
        } else {
            if (expand) {
                newFontSize = Math.max(scale, scaleFactor);
            } else {
                newFontSize = scale;
            }
        }

        return font.deriveFontSize(newFontSize);
    }

    /**
     * Last pass only; the root has no parent and is never labelled. The parent's group-by
     * algorithm decides whether leaf labels are drawn. A missing field means the default settings
     * are used, and missing field settings mean labels are drawn.
     */
    public void paintLabel(TGraphics<Color, Font> g, TreeMapView<C, N, Row, Column, Color, Font> view, N node, int pass, int passes, Rectangle bounds, Shape shape) {
        if (pass == passes - 1) {
            final TreeMapModel model = view.getModel();

            {
                final Object parent = model.getParent(node);

                if (parent != null) {
                    final TreeMapField field = model.getGroupByField(parent);
                    final Algorithm algorithm;
                    if (field != null) {
                        final TreeMapFieldSettings settings = model.getSettings().getFieldSettings(field);
                        if (settings != null) {
                            algorithm = settings.getAlgorithm();
                        } else {
                            algorithm = null;
                        }
                    } else {
                        algorithm = model.getSettings().getDefaultFieldSettings().getAlgorithm();
                    }

                    if (algorithm == null || algorithm.isRenderingLeafLabelsSupported()) {
                        shape = getRenderedShape(view, model, node, shape);

                        g.save();
                        g.clip(shape);

                        // The labeling receives the inner rectangle of the shifted shape, not the
                        // bounds passed in.
                        bounds = getInnerRectangle(shape);
                        model.getSettings().getFieldSettings(model.getGroupByField(node)).getLabeling().paintLeaf(g, shape, bounds, node, view);

                        g.restore();
                    }
                }
            }
        }
    }

    /**
     * Strokes borders only for visible inner parents. The node must not be the root, must have
     * children, must pass both filter and search, must have a thickness above 0, and must not be a
     * TextShape. Bounds of 1 pixel or less are skipped.
     */
    public void paintParentBorder(TGraphics<Color, Font> g, N node, Rectangle bounds, Shape shape, TreeMapModel<N, Row, Column, Color, Font> model) {
        if (bounds.width > 1 && bounds.height > 1) {
            if (!model.isRoot(node) && !model.hasNoChildren(node)) {
                if (!model.getFilter().isFiltered(node) && !model.getSearch().isFiltered(node)) {
                    float thickness = (float) model.getSettings().getFieldSettings(model.getGroupByField(node)).getBorderThickness();
                    if (thickness > 0 && !(shape instanceof TextShape)) {
                        g.save();
                        g.setLineWidth(thickness);
                        g.setStroke(model.getSettings().getFieldSettings(model.getGroupByField(node)).getBorderColor());
                        g.stroke(shape);
                        g.restore();
                    }
                }
            }
        }
    }

    /**
     * Selected nodes get a fixed 2-pixel outline in the probing color, but only while
     * highlighting is active. Line width and stroke are restored afterwards.
     */
    public void paintParentHighlight(TGraphics<Color, Font> g, TreeMapView<C, N, Row, Column, Color, Font> view, N node, int pass, Rectangle bounds, Shape shape) {
        final TreeMapModel model = view.getModel();
        // The root and nodes hidden by the filter or the search are never outlined.
        if (!model.isRoot(node) && !model.getFilter().isFiltered(node) && !model.getSearch().isFiltered(node)) {
            if (model.getHighlighting().isActive() && model.getHighlighting().isSelected(node)) {
                g.save();
                g.setLineWidth(2);
                g.setStroke(model.getSettings().getProbingColor());
                g.stroke(shape);
                g.restore();
            }
        }
    }
}
