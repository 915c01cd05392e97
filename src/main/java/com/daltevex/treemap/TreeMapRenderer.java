package com.daltevex.treemap;

import com.daltevex.treemap.crossplatform.TGraphics;

import java.util.concurrent.Future;

/**
 * One layer of a view's painting.
 */
public interface TreeMapRenderer<N, Row, Column, Color, Font> {

    /**
     * @param future the paint job this runs in, whose cancellation may cut the painting short;
     *               null when painting directly
     */
    void paint(TGraphics<Color, Font> g, TreeMapView<?, N, Row, Column, Color, Font> view, Future<?> future);
}
