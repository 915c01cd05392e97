/*
 * Subclasses supply the coordinates. Double keeps them in final fields set by its constructor, so
 * such a point never changes once built.
 */
package com.daltevex.igraphics;

/**
 * A location in user space.
 */
public abstract class Point {

    public abstract double getX();

    public abstract double getY();

    public static class Double extends Point {
        private final double x;
        private final double y;

        public Double(double x, double y) {
            this.x = x;
            this.y = y;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }
    }
}
