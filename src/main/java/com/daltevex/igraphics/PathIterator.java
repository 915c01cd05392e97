package com.daltevex.igraphics;

/**
 * Walks a path segment by segment. currentSegment fills up to six coordinates and returns the
 * segment type: 0 move, 1 line, 2 quadratic, 3 cubic, 4 close.
 */
public interface PathIterator {
    boolean isDone();

    int currentSegment(double[] coords);

    void next();
}
