package com.daltevex.igraphics;

/**
 * Platform-neutral 2D graphics: shapes, paths, transforms and text measuring over a native
 * colour type C and font type F.
 */
public interface IGraphics<C, F> {

    /**
     * Vertical text alignment, with the values of the HTML canvas textBaseline.
     */
    enum TextBaseline {
        Top, Hanging, Middle, Alphabetic, Ideographic, Bottom
    }

    /**
     * Sets the colour of later fills and strokes.
     */
    void setColor(CPColor<C> color);

    void draw(Shape shape);

    void fill(Shape shape);

    void setFont(CPFont<F> font);

    Rectangle2D getStringBounds(String text);

    void translate(int x, int y);

    /**
     * @param theta angle in radians
     */
    void rotate(double theta);

    void beginPath();

    void moveTo(double x, double y);

    void lineTo(double x, double y);

    void closePath();

    void stroke();

    void fill();
}
