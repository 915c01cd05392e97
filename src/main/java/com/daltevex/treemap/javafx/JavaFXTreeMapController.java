/*
 * Binds the shared treemap controller logic to JavaFX by passing the JavaFX platform factory to
 * the base class along with the view; it adds no behavior of its own.
 */
package com.daltevex.treemap.javafx;

import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.treemap.AbstractTreeMapController;
import com.daltevex.treemap.TreeMapView;

import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

public class  JavaFXTreeMapController<N, Row, Column> extends AbstractTreeMapController<Node, N, Row, Column, Color, Font> {

    public JavaFXTreeMapController(TreeMapView<Node, N, Row, Column, Color, Font> view) {
        super(view, JavaFXFactory.getInstance());
    }

}
