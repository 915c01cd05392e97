package com.daltevex.details;

import com.daltevex.table.Table;
import com.daltevex.table.javafx.JavaFXTableFactory;
import com.daltevex.treemap.TreeMapModel;

import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

/**
 * Shows a tree map model in a JavaFX table whose rows come from a DetailsDataFrame built on that
 * model.
 */
public class JavaFXDetails<N, Row, Column> extends AbstractDetails<Node, N, Row, Column, Color, Font> {
    private Table<Node, Color, ?, Row, Column, Object> table = JavaFXTableFactory.getInstance().createTable();

    public JavaFXDetails(TreeMapModel<N, Row, Column, Color, Font> treeMapModel) {
        // The raw type lets the wrapper be passed where the table expects its own row and column
        // types.
        table.setModel(new DetailsDataFrame(treeMapModel), null);
        table.setColumnResizePolicy(Table.ColumnResizePolicy.Constrained);
    }

    @Override
    public Node getNativeComponent() {
        return table.getNativeComponent();
    }
}
