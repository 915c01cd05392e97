/*
 * Adapts a JavaFX GraphicsContext to the cross-platform graphics interface, forwarding style,
 * path, text and transform calls to it. The context may be null, as in the pick pass of ICanvas.
 * Only draw and fill check for that and then do nothing; the other methods call the context
 * directly and need a real one. Shapes reach the context through drawPath, which replays a path
 * iterator into a fresh context path before draw strokes it or fill fills it.
 */
package com.daltevex.igraphics.javafx;

import com.daltevex.igraphics.AbstractIGraphics;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.CPFontMetrics;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.PathIterator;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.igraphics.Shape;

import javafx.geometry.Bounds;
import javafx.geometry.VPos;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

public class JavaFXIGraphics extends AbstractIGraphics<Color, Font> {

    /**
     * Font, fill and line width live in the context, so every wrapper over the same context sees
     * the same settings.
     */
    private GraphicsContext context;

    public JavaFXIGraphics(GraphicsContext context) {
        this.context = context;
    }

    public double getLineWidth() {
        return context.getLineWidth();
    }

    public void setLineWidth(double lineWidth) {
        context.setLineWidth(lineWidth);
    }

    public void setLineDash(float[] dashPattern) {
        // A null pattern passes through as null, which JavaFX treats as no dashing.
        context.setLineDashes(convertFloatsToDoubles(dashPattern));
    }

    private static double[] convertFloatsToDoubles(float[] input)
    {
        if (input == null) {
            return null;
        }
        final double[] output = new double[input.length];
        for (int i = 0; i < input.length; i++)
        {
            output[i] = input[i];
        }
        return output;
    }

    public CPColor<Color> getColor() {
        // Reads only the fill paint and requires it to be a Color; a gradient or other paint fails
        // the cast.
        return new JavaFXColor((Color) context.getFill());
    }

    public void setGlobalAlpha(double alpha) {
        context.setGlobalAlpha(alpha);
    }

    public void setColor(CPColor<Color> color) {
        // Fill and stroke get the same colour, so a later stroke or fill both use it.
        context.setFill(color.getNativeColor());
        context.setStroke(color.getNativeColor());
    }

    public void draw(Shape geometry) {
        if (context != null) {
            drawPath(geometry);
            context.stroke();
        }
    }

    public GraphicsContext getContext() {
        return context;
    }

    public void fill(Shape geometry) {
        if (context != null) {
            drawPath(geometry);
            context.fill();
        }
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        context.strokeLine(x1, y1, x2, y2);
    }

    public void drawLine(double x1, double y1, double x2, double y2) {
        context.strokeLine(x1, y1, x2, y2);
    }

    public void drawRectangle(Rectangle2D rectangle) {
        // Only adds a rectangle to the current path. It appears once stroke or fill is called, and
        // a later drawPath discards it by beginning a new path.
        context.rect(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
    }

    public void fillRectangle(Rectangle2D rectangle) {
        context.fillRect(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
    }

    public void fillCircle(Rectangle2D rectangle) {
        context.fillOval(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
    }

    public void drawPath(Shape path) {
        final PathIterator iterator = path.getPathIterator();
        // Six slots cover the largest segment, a cubic with two control points and an end point;
        // the other kinds use the leading pairs.
        final double[] coords = new double[6];
        // Starting a new path drops any subpath left from earlier calls, so each shape is filled
        // or stroked on its own.
        context.beginPath();
        while (!iterator.isDone()) {
            final int segment = iterator.currentSegment(coords);
            // segment types: 0 move, 1 line, 2 quadratic, 3 cubic, 4 close
            if (segment == 0) {
                context.moveTo(coords[0], coords[1]);
            } else if (segment == 1) {
                context.lineTo(coords[0], coords[1]);
            } else if (segment == 2) {
                context.quadraticCurveTo(coords[0], coords[1], coords[2], coords[3]);
            } else if (segment == 3) {
                context.bezierCurveTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
            } else if (segment == 4) {
                context.closePath();
            } else {
                throw new RuntimeException("Unknown Segment " + segment);
            }
            iterator.next();
        }
    }

    public void setTextBaseline(IGraphics.TextBaseline baseline) {
        // Hanging and ideographic baselines are not mapped to a JavaFX position and throw.
        switch (baseline) {
            case Bottom:
                context.setTextBaseline(VPos.BOTTOM);
                break;
            case Middle:
                context.setTextBaseline(VPos.CENTER);
                break;

            case Top:
                context.setTextBaseline(VPos.TOP);
                break;
            case Alphabetic:
                context.setTextBaseline(VPos.BASELINE);
                break;
            case Hanging:
                throw new UnsupportedOperationException();
            case Ideographic:
                throw new UnsupportedOperationException();
            default:
                throw new IllegalArgumentException();
        }
    }

    public void setFont(CPFont<Font> font) {
        context.setFont(font.getNativeFont());
    }

    /**
     * Measures the layout bounds of the text with the context's current font, so setFont must come
     * first to get the intended size.
     */
    public Rectangle2D getStringBounds(String text) {
        final Text t = new Text(text);
        t.setFont(context.getFont());
        Bounds stringBounds = t.getLayoutBounds();
        return new Rectangle2D.Double(stringBounds.getMinX(), stringBounds.getMinY(), stringBounds.getWidth(), stringBounds.getHeight());
    }

    public CPFontMetrics getFontMetrics() {
        return new JavaFXFontMetrics(context);
    }

    public void drawString(String text, float x, float y) {
        context.fillText(text, x, y);
    }

    public float getStringWidth(String text) {
        return (float) getStringBounds(text).getWidth();
    }

    public float getStringHeight(String text) {
        return (float) getStringBounds(text).getHeight();
    }

    public double getAscent() {
        // Ascent is taken as the full font size and descent as zero, so a 12 point font reports
        // ascent 12.
        return context.getFont().getSize();
    }

    public double getDescent() {
        return 0;
    }

    @Override
    public void translate(int x, int y) {
        context.translate(x, y);
    }


    @Override
    public void rotate(double theta) {
        // The interface angle is in radians while the context expects degrees, so Math.PI / 2
        // becomes 90.
        context.rotate(Math.toDegrees(theta));
    }

    @Override
    public void beginPath() {
        context.beginPath();
    }

    @Override
    public void moveTo(double x, double y) {
        context.moveTo(x, y);
    }

    @Override
    public void lineTo(double x, double y) {
        context.lineTo(x, y);
    }

    @Override
    public void closePath() {
        context.closePath();
    }

    @Override
    public void stroke() {
        context.stroke();
    }

    @Override
    public void fill() {
        context.fill();
    }


}
