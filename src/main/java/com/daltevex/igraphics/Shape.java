package com.daltevex.igraphics;

/**
 * A geometric outline that can be walked as a path and tested for containment.
 */
public interface Shape {
    PathIterator getPathIterator();

    boolean contains(double x, double y);
}
