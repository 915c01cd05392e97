package com.daltevex.treemap;

import com.daltevex.treemap.crossplatform.TGraphics;

import java.awt.Dimension;
import java.awt.Point;

/**
 * A tooltip about one node of a view.
 */
public interface TreeMapToolTip<N, Row, Column, Color, Font> {

    enum ToolTipType {
        /**
         * Painted by the view on its own canvas.
         */
        Painted
    }

    N getNode();

    void setNode(N node);

    ToolTipType getType();

    /**
     * Where the tooltip would like to be shown for its node.
     */
    Point getPreferredLocation();

    /**
     * Where the tooltip is shown now.
     */
    Point getPopupLocation();

    Dimension getPreferredSize();

    void setSize(Dimension size);

    void paintBackground(TGraphics<Color, Font> g);

    void paintText(TGraphics<Color, Font> g);
}
