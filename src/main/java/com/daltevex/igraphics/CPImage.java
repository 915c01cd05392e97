package com.daltevex.igraphics;

/**
 * A platform image of native type I whose pixels can be set.
 */
public interface CPImage<I> {

    int getWidth();

    int getHeight();

    /**
     * Sets a w×h block at x, y from non-premultiplied ARGB values, row by row with stride w.
     */
    void setPixels(int x, int y, int w, int h, int[] argb);
}
