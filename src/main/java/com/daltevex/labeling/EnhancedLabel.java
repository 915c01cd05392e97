package com.daltevex.labeling;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;

import java.awt.Insets;

import javax.swing.border.Border;

/**
 * A label to be measured and painted by a platform graphics: text, font, colours, a border that
 * gives its insets, and how its text is laid out.
 */
public class EnhancedLabel<Color, Font> {

    /**
     * How the text is laid out: on one line, or wrapped at spaces to the label's width.
     */
    public enum Rendering {
        SingleLine, WordWrap
    }

    private String text;
    private CPFont<Font> font;
    private CPColor<Color> foreground;
    private CPColor<Color> background;
    private Border border;
    private Rendering rendering = Rendering.SingleLine;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public CPFont<Font> getFont() {
        return font;
    }

    public void setFont(CPFont<Font> font) {
        this.font = font;
    }

    public CPColor<Color> getForeground() {
        return foreground;
    }

    public void setForeground(CPColor<Color> foreground) {
        this.foreground = foreground;
    }

    /**
     * Null paints no background.
     */
    public CPColor<Color> getBackground() {
        return background;
    }

    public void setBackground(CPColor<Color> background) {
        this.background = background;
    }

    public void setBorder(Border border) {
        this.border = border;
    }

    /**
     * The border's insets; all zero without a border. The border is asked without a component,
     * as empty borders allow.
     */
    public Insets getInsets() {
        return border != null ? border.getBorderInsets(null) : new Insets(0, 0, 0, 0);
    }

    public Rendering getRendering() {
        return rendering;
    }

    public void setRendering(Rendering rendering) {
        this.rendering = rendering;
    }
}
