package com.daltevex.treemap;

import com.daltevex.igraphics.CPColor;
import com.daltevex.treemap.crossplatform.TGraphics;

import java.awt.Rectangle;
import java.awt.Shape;

/**
 * How nodes are painted: the painting passes, the order of nodes in each pass, and how tiles,
 * parents, backgrounds, labels, borders and highlights are drawn. Rectangles and shapes are in
 * screen coordinates.
 */
public interface Rendering<C, N, Row, Column, Color, Font> {

    int getPasses(TreeMapModel<N, Row, Column, Color, Font> model);

    Iterable<N> getOrder(TreeMapView<C, N, Row, Column, Color, Font> view, N root, int pass);

    Iterable<N> getParentOrder(TreeMapView<C, N, Row, Column, Color, Font> view, N root, int pass);

    /**
     * Returns false to stop the traversal.
     */
    boolean paintNode(TGraphics<Color, Font> g, TreeMapView<C, N, Row, Column, Color, Font> view, N node, int pass, Rectangle rect, Shape shape);

    void paintParent(TGraphics<Color, Font> g, TreeMapView<C, N, Row, Column, Color, Font> view, N node, int pass, Rectangle bounds, Shape shape);

    void paintBorder(TGraphics<Color, Font> g, TreeMapView<C, N, Row, Column, Color, Font> view, N node, int pass, Rectangle rect, Shape shape);

    void paintBackground(TGraphics<Color, Font> g, TreeMapView<C, N, Row, Column, Color, Font> view, N node, int pass, int passes, Rectangle rect, Shape shape);

    void paintLabel(TGraphics<Color, Font> g, TreeMapView<C, N, Row, Column, Color, Font> view, N node, int pass, int passes, Rectangle rect, Shape shape);

    void paintParentBorder(TGraphics<Color, Font> g, N node, Rectangle bounds, Shape shape, TreeMapModel<N, Row, Column, Color, Font> model);

    void paintParentHighlight(TGraphics<Color, Font> g, TreeMapView<C, N, Row, Column, Color, Font> view, N node, int pass, Rectangle bounds, Shape shape);

    /**
     * The shape a node is drawn with, which may differ from its screen shape, e.g. a raised tile.
     */
    Shape getRenderedShape(TreeMapView<C, N, Row, Column, Color, Font> view, TreeMapModel<N, Row, Column, Color, Font> model, N node, Shape shape);

    /**
     * Null means the view background.
     */
    CPColor<Color> getNestingBackground(N node, TreeMapModel<N, Row, Column, Color, Font> model);
}
