/*
 * Checks the details view of a treemap: a JavaFXDetails table and the DetailsDataFrame behind it
 * list the leaves of the grouped tree as rows, in tree order, with one column per data column. The
 * table model and treemap model are instance fields, so JUnit's default of one instance per test
 * gives each test fresh ones. The second test counts the frame's change events, which must fire
 * for a new grouping or new data but not for a new layout size.
 */
package com.daltevex.details;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.FX;
import com.daltevex.colormap.javafx.JavaFXColorMapFactory;
import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.igraphics.javafx.JavaFXImageFactory;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.treemap.DefaultTreeMapModel;
import com.daltevex.treemap.TreeMapModel;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rows C, A, B, D grouped by region give the tree South (C, D) and North (A, B).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class JavaFXDetailsTest {

    // Four rows in the order C, A, B, D; the tests compare this order with the order after
    // grouping.
    private final DefaultTableModel table = new DefaultTableModel(new Object[][]{
            {"South", "C", 2.0}, {"North", "A", 3.0}, {"North", "B", 1.0}, {"South", "D", 1.5}},
            new Object[]{"Region", "Name", "Size"});

    // The treemap model reads the Swing table through a DefaultDataFrame, so later edits to the
    // table reach the model.
    private final TreeMapModel<Object, Integer, String, Color, Font> model = new DefaultTreeMapModel(new DefaultDataFrame(table),
            JavaFXFactory.getInstance(), JavaFXColorMapFactory.getInstance(), JavaFXImageFactory.getInstance());

    @BeforeAll
    static void startFX() {
        FX.start();
    }

    // Reads the Name column in the frame's row order, the order the tests compare.
    private static List<Object> names(DetailsDataFrame<?, ?, ?, ?, ?> frame) {
        final List<Object> names = new ArrayList<>();
        for (Integer row : frame.rows()) {
            names.add(frame.getValueAt(row, "Name"));
        }
        return names;
    }

    @Test
    void theTableShowsOneRowPerLeafAndOneColumnPerDataColumn() throws Throwable {
        // Grouping by Region builds the tree South (C, D), North (A, B) that the table rows must
        // follow.
        model.getSettings().setGroupByByNames("Region");
        final JavaFXDetails<Object, Integer, String>[] details = new JavaFXDetails[1];
        // A one-slot array lets the lambda store the object it builds for the next FX.run block.
        FX.run(() -> details[0] = new JavaFXDetails<>(model));
        // The table adds its columns on the FX thread after setModel.
        FX.run(() -> {
            final TableView<Object> view = (TableView<Object>) details[0].getNativeComponent();
            final List<String> columns = new ArrayList<>();
            for (TableColumn<Object, ?> column : view.getColumns()) {
                columns.add(column.getText());
            }
            assertEquals(List.of("Region", "Name", "Size"), columns);
            assertEquals(4, view.getItems().size());
            // Column 1 is Name; rows follow the tree, South's C and D first, then North's A and B,
            // not the table's order.
            assertEquals(List.of("C", "D", "A", "B"), List.of(view.getColumns().get(1).getCellData(0), view.getColumns().get(1).getCellData(1),
                    view.getColumns().get(1).getCellData(2), view.getColumns().get(1).getCellData(3)));
            // Row 2 is A, whose Size in the table is 3.0.
            assertEquals(3.0, view.getColumns().get(2).getCellData(2));
        });
    }

    /**
     * The rows follow the tree: a new grouping or new data tell the listeners, a new layout does
     * not.
     */
    @Test
    void theRowsFollowTheTreeAndTheirChangesAreTold() {
        model.getSettings().setGroupByByNames("Region");
        final DetailsDataFrame<Object, Integer, String, Color, Font> frame = new DetailsDataFrame<>(model);
        final AtomicInteger changes = new AtomicInteger();
        frame.addDataFrameListener(event -> changes.incrementAndGet());
        assertEquals(List.of("C", "D", "A", "B"), names(frame));

        // A new layout size leaves the tree's leaves unchanged, so the count must stay 0.
        model.getSettings().setDimension(new Dimension(100, 100));
        assertEquals(0, changes.get());

        // Removing the grouping is one change and gives back the table's own order C, A, B, D.
        model.getSettings().setGroupByByNames();
        assertEquals(1, changes.get());
        assertEquals(List.of("C", "A", "B", "D"), names(frame));

        // Row 1 column 1 is A's Name, so A becomes E; the edit and the added row F each count
        // once, bringing the total to 3.
        table.setValueAt("E", 1, 1);
        table.addRow(new Object[]{"North", "F", 1.0});
        assertEquals(3, changes.get());
        assertEquals(List.of("C", "E", "B", "D", "F"), names(frame));
    }
}
