/*
 * Tests a JavaFX table that shows a DataFrame in a TableView whose items are Integer row keys and
 * whose columns are named by String keys. Each test wraps a DefaultTableModel in a
 * DefaultDataFrame and binds it, together with a selection supplier, through setModel or the
 * constructor. Work that touches the table runs on the FX thread through FX.run, and the test then
 * reads the native TableView. The tests cover live updates from the Swing model, edits committed
 * through a CPFormat, row selection passed on to the supplied selection, rows added after binding,
 * a second setModel before the columns arrive, and which supplier receives selection changes after
 * repeated setModel calls.
 */
package com.daltevex.table.javafx;

import com.daltevex.FX;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.daltevex.format.CPFormat;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.selection.implementation.SimpleSelection;
import com.daltevex.table.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.swing.table.DefaultTableModel;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JavaFXTableTest {
    @BeforeAll
    static void startFX() {
        // The toolkit is started once in startFX, before any test calls FX.run.
        FX.start();
    }


    /**
     * Wraps the Swing table model, so a later setValueAt or addRow on that model is a change the
     * table has to reflect.
     */
    private static DataFrame<Integer, String, Object> frame(DefaultTableModel model) {
        return new DefaultDataFrame<Integer, String, Object>(model);
    }

    private static DefaultTableModel model() {
        // Two rows, ("a", 1) and ("b", 2), under the headers "Name" and "Size"; the view later
        // shows them as row keys 0 and 1.
        return new DefaultTableModel(new Object[][]{{"a", 1}, {"b", 2}}, new Object[]{"Name", "Size"});
    }

    /**
     * Copies the selected row keys in iteration order so they can be compared with a List.
     */
    private static List<Integer> selected(SimpleSelection<Integer> selection) {
        List<Integer> list = new ArrayList<>();
        selection.forEach(list::add);
        return list;
    }

    @Test
    @SuppressWarnings("unchecked")
    void showsADataFrameLiveAndPassesEditsAndSelectionOn() throws Throwable {
        DefaultTableModel model = model();
        DataFrame<Integer, String, Object> frame = frame(model);
        SimpleSelection<Integer> selection = new SimpleSelection<>();
        Table<Node, Color, ?, Integer, String, Object> table = JavaFXTableFactory.getInstance().createTable();
        // Format for the Size column: parse maps NumberFormatException to ParsingException, so "7"
        // yields 7 and "seven" fails.
        CPFormat<Object> integers = new CPFormat<Object>() {
            @Override
            public String format(Object value, boolean abbreviated) {
                return String.valueOf(value);
            }

            @Override
            public Object parse(String text) throws ParsingException {
                try {
                    return Integer.valueOf(text);
                } catch (NumberFormatException e) {
                    throw new ParsingException();
                }
            }
        };
        // The model and the Size editor are installed together on the FX thread; the editor makes
        // every Size cell editable and parses text with the integers format.
        FX.run(() -> {
            table.setModel(frame, () -> selection);
            table.setCellEditor("Size", new Table.CellEditor<Node, Integer, String, Object>() {
                @Override
                public boolean isEditable(Integer row, String column, Object value) {
                    return true;
                }

                @Override
                public CPFormat getFormat() {
                    return integers;
                }
            });
        });
        FX.run(() -> { }); // the columns join the view after setModel has returned
        TableView<Integer> view = (TableView<Integer>) table.getNativeComponent();
        TableColumn<Integer, Object> size = (TableColumn<Integer, Object>) view.getColumns().get(1);

        assertEquals(List.of("Name", "Size"), view.getColumns().stream().map(TableColumn::getText).toList());
        assertEquals(List.of(0, 1), view.getItems());
        assertEquals("a", view.getColumns().get(0).getCellData(0));
        // The model changes on the FX thread, and the column's cell data shows 5 with no further
        // call on the table.
        FX.run(() -> model.setValueAt(5, 0, 1));
        assertEquals(5, size.getCellData(0));

        // A committed text goes through the editor's format and the cell value into the data frame.
        TextFieldTableCell<Integer, Object> cell = (TextFieldTableCell<Integer, Object>) size.getCellFactory().call(size);
        // Firing editCommitEvent on the Size column at row 1 is what a committed edit does; the
        // frame must then hold 7 at row 1, column Size.
        FX.run(() -> Event.fireEvent(size, new TableColumn.CellEditEvent<Integer, Object>(view,
                new TablePosition<>(view, 1, size), TableColumn.editCommitEvent(), cell.getConverter().fromString("7"))));
        assertEquals(7, frame.getValueAt(1, "Size"));

        // Text the format cannot parse is not committed: the cell keeps its value.
        FX.run(() -> {
            // The cell is attached to the view, the column and row 1 by hand, so startEdit can put
            // its TextField into the cell's graphic.
            table.setEditable(true);
            cell.updateTableView(view);
            cell.updateTableColumn(size);
            cell.updateIndex(1);
            cell.startEdit();
            TextField field = (TextField) cell.getGraphic();
            field.setText("seven");
            // The action event commits the field, and for "seven" it ends in an
            // IllegalArgumentException; the frame still holds 7 afterwards.
            assertThrows(IllegalArgumentException.class, () -> field.fireEvent(new ActionEvent()));
        });
        assertEquals(7, frame.getValueAt(1, "Size"));

        // Selecting view row 1 must show up as key 1 in the selection returned by the supplier.
        FX.run(() -> view.getSelectionModel().select(1));
        assertEquals(List.of(1), selected(selection));
    }

    @Test
    @SuppressWarnings("unchecked")
    void aRowAddedAfterSetModelCanBeSelected() throws Throwable {
        DefaultTableModel model = model();
        SimpleSelection<Integer> selection = new SimpleSelection<>();
        // This constructor binds the frame and the supplier at once, with no FX.run around it.
        JavaFXTable<Integer, String, Object> table = new JavaFXTable<>(frame(model), () -> selection);
        TableView<Integer> view = (TableView<Integer>) table.getNativeComponent();
        FX.run(() -> {
            view.getSelectionModel().select(1);
            // The row is added between two selection calls, so index 2 exists only if the table
            // has taken up the new row; clearAndSelect must then leave key 2 alone.
            model.addRow(new Object[]{"c", 3});
            view.getSelectionModel().clearAndSelect(2);
        });
        assertEquals(List.of(2), selected(selection));
    }

    @Test
    @SuppressWarnings("unchecked")
    void aSecondSetModelBeforeTheColumnsJoinTheViewShowsItsOwnColumns() throws Throwable {
        // A one-column frame headed "Label" serves as the second model.
        DataFrame<Integer, String, Object> other = frame(new DefaultTableModel(new Object[][]{{"x"}}, new Object[]{"Label"}));
        JavaFXTable<Integer, String, Object> table = new JavaFXTable<>();
        TableView<Integer> view = (TableView<Integer>) table.getNativeComponent();
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // An exception thrown on the FX thread would not fail the test by itself, so the default
        // handler collects such exceptions for the check below; the previous handler is put back
        // in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            FX.run(() -> {
                // Both calls run in one FX task, so the column work of the first is still pending
                // when the second starts; afterwards the view must show only the second frame's
                // columns.
                table.setModel(frame(model()), null);
                table.setModel(other, null);
            });
            FX.run(() -> { }); // both calls' column tasks have run
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(List.of(), thrown);
        assertEquals(List.of("Label"), view.getColumns().stream().map(TableColumn::getText).toList());
    }

    @Test
    @SuppressWarnings("unchecked")
    void onlyTheLatestVisualGetsTheSelectionAndANullVisualTakesNone() throws Throwable {
        DataFrame<Integer, String, Object> frame = frame(model());
        SimpleSelection<Integer> first = new SimpleSelection<>();
        SimpleSelection<Integer> second = new SimpleSelection<>();
        JavaFXTable<Integer, String, Object> table = new JavaFXTable<>();
        TableView<Integer> view = (TableView<Integer>) table.getNativeComponent();

        // The row is selected after both setModel calls, so only the second supplier may receive
        // key 0.
        FX.run(() -> {
            table.setModel(frame, () -> first);
            table.setModel(frame, () -> second);
            view.getSelectionModel().select(0);
        });
        assertEquals(List.of(), selected(first));
        assertEquals(List.of(0), selected(second));

        FX.run(() -> {
            // With a null supplier the view's selection is passed nowhere, and second keeps its
            // earlier key 0.
            table.setModel(frame, null);
            view.getSelectionModel().select(1);
        });
        assertEquals(List.of(0), selected(second));
    }
}
