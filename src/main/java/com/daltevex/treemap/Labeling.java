package com.daltevex.treemap;

import com.daltevex.treemap.crossplatform.TGraphics;

import java.awt.Rectangle;
import java.awt.Shape;

/**
 * How nodes are labelled: the labels drawn on leaves, the headers drawn on parents and the room
 * those headers take from the children.
 */
public interface Labeling<N, Row, Column, Color, Font> {

    double getTopSpace(TreeMapModel<N, Row, Column, Color, Font> model);

    double getLeftSpace(TreeMapModel<N, Row, Column, Color, Font> model);

    /**
     * Defines the area where child nodes should be placed.
     */
    Shape subtract(TreeMapModel<N, Row, Column, Color, Font> model, Shape shape, N node);

    /**
     * Draws the label fields of a leaf inside its shape; bounds is the part of the shape labels
     * may use. The graphics is clipped to the shape.
     */
    void paintLeaf(TGraphics<Color, Font> g, Shape shape, Rectangle bounds, N node, TreeMapView view);

    void paintParent(TGraphics<Color, Font> g, Rectangle rect, N node, TreeMapView view, int pass, int passes);
}
