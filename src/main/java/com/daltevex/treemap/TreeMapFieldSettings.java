/*
 * Holds the layout and painting options used for nodes grouped by a field, with defaults set in
 * the field initialisers and in the constructor. The algorithm, aggregation, scale, nesting,
 * ordering, labeling, the two fonts and the labeling and header colours can be changed. Each
 * setter stores the new value and then fires a property change carrying the old and new value
 * through one shared support object. The other options are fixed once the object is built, and
 * getNestingBackground and getHeaderEffectColor return null on every call.
 */
package com.daltevex.treemap;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPFont;
import com.daltevex.labeling.EnhancedLabel;

import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.SwingConstants;

/**
 * How the nodes grouped by a field are laid out, labelled and drawn. Each setter tells the
 * listeners, named after the setting.
 * <p>
 * Fonts have no default: without a labeling font leaves get no labels and tooltips cannot be
 * painted, and without a header font parents get no header.
 */
public class TreeMapFieldSettings<N, Row, Column, Color, Font> {

    /**
     * PropertyChangeSupport skips the event when old and new values are equal and both non-null,
     * so setting the same value again tells no one, while setting null over null still fires.
     */
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

    private Algorithm algorithm = Algorithm.Squarified;
    private Aggregation aggregation = Aggregation.Average;
    private Scale scale = Scale.Linear;
    private Nesting nesting = Nesting.Nested;
    private Ordering ordering = Ordering.Descending;
    private Labeling<N, Row, Column, Color, Font> labeling = LabelingFactory.SURROUND;

    private CPFont<Font> labelingFont;
    private CPColor<Color> labelingForeground;
    private CPColor<Color> labelingEffectColor;
    /**
     * The contrast enhancement, label rendering and vertical alignment are final and have no
     * setters, so they keep these values for the object's lifetime.
     */
    private final ContrastEnhancement labelingContrastEnhancement = ContrastEnhancement.BlackOrWhite;
    private final EnhancedLabel.Rendering labelingRendering = EnhancedLabel.Rendering.SingleLine;
    private final int labelingVerticalAlignment = SwingConstants.CENTER;

    /**
     * Fixed at one unit and read only through getBorderThickness.
     */
    private final double borderThickness = 1;
    private final CPColor<Color> borderColor;

    private CPFont<Font> headerFont;
    private CPColor<Color> headerForeground;
    private CPColor<Color> headerBackground;
    /**
     * Top and bottom 1, left and right 3; getHeaderInsets returns this instance itself, not a
     * copy.
     */
    private final Insets headerInsets = new Insets(1, 3, 1, 3);
    /**
     * Kept as a boxed Integer, matching the return type of getHeaderVerticalAlignment.
     */
    private final Integer headerVerticalAlignment = SwingConstants.TOP;

    private final CPColor<Color> tooltipForeground;
    private final boolean showLabel = true;

    /**
     * Texts are black and borders dark gray; header and label backgrounds are not painted.
     */
    public TreeMapFieldSettings(CPColorFactory<Color> colorFactory) {
        // All text colours start as the factory's black; the labeling and header foregrounds can
        // be changed later, the tooltip foreground cannot.
        labelingForeground = colorFactory.getBlack();
        headerForeground = colorFactory.getBlack();
        tooltipForeground = colorFactory.getBlack();
        // The border colour is final and has no setter, so the factory's dark gray stays the
        // border colour.
        borderColor = colorFactory.getDarkGray();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

    public Algorithm getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(Algorithm algorithm) {
        // The old value is read before the assignment so the event can carry both; listeners run
        // after the field has changed, so a listener calling the getter sees the new value.
        final Algorithm old = this.algorithm;
        this.algorithm = algorithm;
        changes.firePropertyChange("algorithm", old, algorithm);
    }

    public Aggregation getAggregation() {
        return aggregation;
    }

    public void setAggregation(Aggregation aggregation) {
        final Aggregation old = this.aggregation;
        this.aggregation = aggregation;
        changes.firePropertyChange("aggregation", old, aggregation);
    }

    public Scale getScale() {
        return scale;
    }

    public void setScale(Scale scale) {
        final Scale old = this.scale;
        this.scale = scale;
        changes.firePropertyChange("scale", old, scale);
    }

    public Nesting getNesting() {
        return nesting;
    }

    public void setNesting(Nesting nesting) {
        final Nesting old = this.nesting;
        this.nesting = nesting;
        changes.firePropertyChange("nesting", old, nesting);
    }

    public Ordering getOrdering() {
        return ordering;
    }

    public void setOrdering(Ordering ordering) {
        final Ordering old = this.ordering;
        this.ordering = ordering;
        changes.firePropertyChange("ordering", old, ordering);
    }

    public Labeling<N, Row, Column, Color, Font> getLabeling() {
        return labeling;
    }

    public void setLabeling(Labeling<N, Row, Column, Color, Font> labeling) {
        final Labeling<N, Row, Column, Color, Font> old = this.labeling;
        this.labeling = labeling;
        changes.firePropertyChange("labeling", old, labeling);
    }

    public CPFont<Font> getLabelingFont() {
        return labelingFont;
    }

    /**
     * The tooltip font reads this same field, so this also changes the tooltip font, though the
     * only event fired is named labelingFont.
     */
    public void setLabelingFont(CPFont<Font> labelingFont) {
        final CPFont<Font> old = this.labelingFont;
        this.labelingFont = labelingFont;
        changes.firePropertyChange("labelingFont", old, labelingFont);
    }

    public CPColor<Color> getLabelingForeground() {
        return labelingForeground;
    }

    public void setLabelingForeground(CPColor<Color> labelingForeground) {
        final CPColor<Color> old = this.labelingForeground;
        this.labelingForeground = labelingForeground;
        changes.firePropertyChange("labelingForeground", old, labelingForeground);
    }

    /**
     * Painted behind label text; null paints nothing.
     */
    public CPColor<Color> getLabelingEffectColor() {
        return labelingEffectColor;
    }

    /**
     * Null is allowed and removes the painted effect behind label text.
     */
    public void setLabelingEffectColor(CPColor<Color> labelingEffectColor) {
        final CPColor<Color> old = this.labelingEffectColor;
        this.labelingEffectColor = labelingEffectColor;
        changes.firePropertyChange("labelingEffectColor", old, labelingEffectColor);
    }

    public ContrastEnhancement getLabelingContrastEnhancement() {
        return labelingContrastEnhancement;
    }

    public EnhancedLabel.Rendering getLabelingRendering() {
        return labelingRendering;
    }

    /**
     * A SwingConstants value: TOP, CENTER or BOTTOM.
     */
    public int getLabelingVerticalAlignment() {
        return labelingVerticalAlignment;
    }

    public double getBorderThickness() {
        return borderThickness;
    }

    public CPColor<Color> getBorderColor() {
        return borderColor;
    }

    /**
     * Null: parents are backed by the view background.
     */
    public CPColor<Color> getNestingBackground() {
        // No field backs this value, so no setter can change it.
        return null;
    }

    /**
     * Null means no header.
     */
    public CPFont<Font> getHeaderFont() {
        return headerFont;
    }

    public void setHeaderFont(CPFont<Font> headerFont) {
        final CPFont<Font> old = this.headerFont;
        this.headerFont = headerFont;
        changes.firePropertyChange("headerFont", old, headerFont);
    }

    public CPColor<Color> getHeaderForeground() {
        return headerForeground;
    }

    public void setHeaderForeground(CPColor<Color> headerForeground) {
        final CPColor<Color> old = this.headerForeground;
        this.headerForeground = headerForeground;
        changes.firePropertyChange("headerForeground", old, headerForeground);
    }

    public CPColor<Color> getHeaderBackground() {
        return headerBackground;
    }

    public void setHeaderBackground(CPColor<Color> headerBackground) {
        final CPColor<Color> old = this.headerBackground;
        this.headerBackground = headerBackground;
        changes.firePropertyChange("headerBackground", old, headerBackground);
    }

    /**
     * Always null; unlike the labeling effect colour there is no field or setter for it.
     */
    public CPColor<Color> getHeaderEffectColor() {
        return null;
    }

    public Insets getHeaderInsets() {
        return headerInsets;
    }

    /**
     * A SwingConstants value: TOP, CENTER or BOTTOM.
     */
    public Integer getHeaderVerticalAlignment() {
        return headerVerticalAlignment;
    }

    /**
     * Tooltips are written in the labeling font.
     */
    public CPFont<Font> getTooltipFont() {
        return labelingFont;
    }

    public CPColor<Color> getTooltipForeground() {
        return tooltipForeground;
    }

    /**
     * Whether tooltip rows start with the field's name.
     */
    public boolean getShowLabel() {
        // A final field that is always true, so tooltip rows always start with the field's name.
        return showLabel;
    }
}
