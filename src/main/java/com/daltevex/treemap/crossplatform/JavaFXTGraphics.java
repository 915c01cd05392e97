/*
 * Implements the tree map's drawing surface on one JavaFX GraphicsContext. Calls such as fill
 * colour, stroke colour, font, line width and translate pass straight to the context. Shape calls
 * first rebuild the context's current path from an AWT Shape in path() and then fill, stroke or
 * clip it. Labels are split into lines by lines(), and each line is measured by bounds() through
 * JavaFXHeadless.computeStringBounds, so sizeLabel and paintLabel agree on line breaks and
 * heights. paintLabel wraps its own clip, colours and text settings in save and restore so they do
 * not leak into later drawing.
 */
package com.daltevex.treemap.crossplatform;

import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.labeling.EnhancedLabel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Bounds;
import javafx.geometry.VPos;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.shape.FillRule;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

/**
 * Tree map drawing on a JavaFX canvas. AWT shapes are replayed as canvas paths, and labels are
 * measured with the same text metrics as {@link JavaFXHeadless}.
 */
public class JavaFXTGraphics implements TGraphics<Color, Font> {

    /**
     * Shared by every method: the fill, stroke, font, fill rule and current path set by one call
     * stay in effect for the next until they are changed or restored.
     */
    private final GraphicsContext gc;

    public JavaFXTGraphics(GraphicsContext gc) {
        this.gc = gc;
    }

    public void save() {
        gc.save();
    }

    public void restore() {
        gc.restore();
    }

    public void clip(Shape shape) {
        // path() replaces the current path, so the clip uses only this shape, intersected with the
        // clip already in place.
        path(shape);
        gc.clip();
    }

    /**
     * The canvas ignores a null paint, so null becomes transparent, which paints nothing.
     */
    public void setFill(CPColor<Color> color) {
        gc.setFill(color != null ? color.getNativeColor() : Color.TRANSPARENT);
    }

    public void fill(Shape shape) {
        path(shape);
        gc.fill();
    }

    public void fillRect(double x, double y, double w, double h) {
        gc.fillRect(x, y, w, h);
    }

    public void fillText(String text, double x, double y) {
        gc.fillText(text, x, y);
    }

    public void setFont(Object nativeFont) {
        gc.setFont((Font) nativeFont);
    }

    public float getStringWidth(String text) {
        // Measures with whatever font the context holds now, so the result depends on the last
        // setFont call; the bounds come from the same helper that sizes labels.
        return (float) JavaFXHeadless.computeStringBounds(text, gc.getFont()).getWidth();
    }

    public void setStroke(CPColor<Color> color) {
        // A null stroke colour becomes transparent, as in setFill, so later strokes paint nothing.
        gc.setStroke(color != null ? color.getNativeColor() : Color.TRANSPARENT);
    }

    public void stroke(Shape shape) {
        path(shape);
        gc.stroke();
    }

    public void strokeRect(double x, double y, double w, double h) {
        gc.strokeRect(x, y, w, h);
    }

    public void strokeLine(double x1, double y1, double x2, double y2) {
        gc.strokeLine(x1, y1, x2, y2);
    }

    public void setLineWidth(double width) {
        gc.setLineWidth(width);
    }

    public void setLineDash(double[] dashes) {
        gc.setLineDashes(dashes);
    }

    public void translate(int x, int y) {
        gc.translate(x, y);
    }

    public CPColorFactory<Color> getColorFactory() {
        return JavaFXFactory.getInstance();
    }

    /**
     * The sizes include the label's insets. A word-wrapped label is wrapped to w less the insets.
     */
    public PreferredSize sizeLabel(final EnhancedLabel<Color, Font> label, final int w, final int h) {
        // Nothing is cached: every getter measures the label again, which is why the sizes follow
        // later changes of text or font.
        return new PreferredSize() {
            @Override
            public Dimension getMinimumSize() {
                // Minimum width is 0, so a label may be squeezed horizontally, but never below its
                // full text height.
                return new Dimension(0, (int) Math.ceil(getPreferredHeight()));
            }

            @Override
            public double getPreferredHeight() {
                return getPreferredSize().height;
            }

            @Override
            public Dimension getPreferredSize() {
                final Insets insets = label.getInsets();
                double width = 0;
                double height = 0;
                // Wraps at w minus the left and right insets, the same width paintLabel uses, so
                // both see the same lines.
                for (final String line : lines(label, w - insets.left - insets.right)) {
                    final Bounds b = bounds(label, line);
                    // Width is the widest line and height the sum of line heights; lines of 45.2 x
                    // 12 and 30 x 12 with insets of 2 on every side give 46 + 4 = 50 by 24 + 4 =
                    // 28.
                    width = Math.max(width, b.getWidth());
                    height += b.getHeight();
                }
                // Rounding up before adding the insets keeps a fractional text extent from being
                // cut off by int truncation.
                return new Dimension((int) Math.ceil(width) + insets.left + insets.right, (int) Math.ceil(height) + insets.top + insets.bottom);
            }

            @Override
            public Dimension getMaximumSize() {
                // No upper bound on either axis.
                return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
            }
        };
    }

    /**
     * Fills the box with the label's background, if any, then draws the text left-aligned inside
     * the insets and centred vertically, clipped to the box. A label without a foreground is drawn
     * in black.
     */
    public void paintLabel(EnhancedLabel<Color, Font> label, int x, int y, int w, int h) {
        // save comes first so that the closing restore removes the clip below together with the
        // font, fill and alignment changes.
        gc.save();
        // The clip keeps the background, and any text that overflows the box, from spilling
        // outside it.
        gc.beginPath();
        gc.rect(x, y, w, h);
        gc.clip();

        if (label.getBackground() != null) {
            gc.setFill(label.getBackground().getNativeColor());
            gc.fillRect(x, y, w, h);
        }

        final Insets insets = label.getInsets();
        // Same wrap width as sizeLabel, so the painted lines match the measured size.
        final List<String> lines = lines(label, w - insets.left - insets.right);
        // Total text height, summed with the label's font, for the vertical centring below.
        double textHeight = 0;
        for (final String line : lines) {
            textHeight += bounds(label, line).getHeight();
        }

        // The font is set only now; the measuring above used the label's font directly through
        // bounds() and did not need it on the context.
        gc.setFont(label.getFont().getNativeFont());
        gc.setFill(label.getForeground() != null ? label.getForeground().getNativeColor() : Color.BLACK);
        gc.setTextAlign(TextAlignment.LEFT);
        // With a top baseline each fillText y is the top of its line, so ty can advance by whole
        // line heights.
        gc.setTextBaseline(VPos.TOP);
        // Example: y = 10, h = 40, insets top and bottom 2 and two lines of 12 give 10 + 2 + (40 -
        // 4 - 24) / 2 = 18. Text taller than the box gets a negative offset and is clipped at both
        // top and bottom.
        double ty = y + insets.top + (h - insets.top - insets.bottom - textHeight) / 2;
        for (final String line : lines) {
            gc.fillText(line, x + insets.left, ty);
            // Advances by each line's own height, the same heights summed into textHeight, so the
            // block stays centred.
            ty += bounds(label, line).getHeight();
        }
        gc.restore();
    }

    /**
     * Uses the label's font rather than the context's, so it gives the same result before or after
     * setFont.
     */
    private static Bounds bounds(EnhancedLabel<Color, Font> label, String text) {
        return JavaFXHeadless.computeStringBounds(text, label.getFont().getNativeFont());
    }

    /**
     * A single line, or for word wrap the words (split on single spaces) gathered greedily into
     * lines no wider than width; a word wider than width gets a line of its own.
     */
    private static List<String> lines(EnhancedLabel<Color, Font> label, double width) {
        final List<String> lines = new ArrayList<String>();
        // Any rendering other than WordWrap keeps the whole text as one line, however wide.
        if (label.getRendering() != EnhancedLabel.Rendering.WordWrap) {
            lines.add(label.getText());
            return lines;
        }
        // null marks that no word has been taken yet; the first word of each line is always
        // accepted, which is how a word wider than width ends up alone.
        String line = null;
        // Splitting on single spaces keeps a run of spaces as empty words inside a line, while
        // split drops trailing ones. With width 50 and words 20 wide, "ab cd" at 45 fits, "ab cd
        // ef" at 70 does not, so "ab cd" is emitted and "ef" starts the next line.
        for (final String word : label.getText().split(" ")) {
            final String candidate = line == null ? word : line + " " + word;
            if (line == null || bounds(label, candidate).getWidth() <= width) {
                line = candidate;
            } else {
                lines.add(line);
                line = word;
            }
        }
        // The last line is always added; an empty text yields one empty line.
        lines.add(line);
        return lines;
    }

    /**
     * Replaces the canvas path with the shape's segments, using the shape's winding rule for fills.
     */
    private void path(Shape shape) {
        // Rectangles skip the iterator and leave the fill rule as the last non-rectangle shape set
        // it.
        if (shape instanceof Rectangle2D) {
            final Rectangle2D r = (Rectangle2D) shape;
            gc.beginPath();
            gc.rect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
            return;
        }
        // A null transform gives the shape's own coordinates.
        final PathIterator iterator = shape.getPathIterator(null);
        // Maps AWT's winding rule so that shapes with holes fill as they would in AWT.
        gc.setFillRule(iterator.getWindingRule() == PathIterator.WIND_EVEN_ODD ? FillRule.EVEN_ODD : FillRule.NON_ZERO);
        // Six slots hold up to three points, enough for a cubic segment.
        final double[] coords = new double[6];
        gc.beginPath();
        while (!iterator.isDone()) {
            switch (iterator.currentSegment(coords)) {
                case PathIterator.SEG_MOVETO:
                    gc.moveTo(coords[0], coords[1]);
                    break;
                case PathIterator.SEG_LINETO:
                    gc.lineTo(coords[0], coords[1]);
                    break;
                case PathIterator.SEG_QUADTO:
                    gc.quadraticCurveTo(coords[0], coords[1], coords[2], coords[3]);
                    break;
                case PathIterator.SEG_CUBICTO:
                    gc.bezierCurveTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
                    break;
                // The one AWT segment type left here is SEG_CLOSE, which closes the subpath.
                default:
                    gc.closePath();
            }
            iterator.next();
        }
    }
}
