/*
 * Shows a data frame in a JavaFX TableView, reading rows and cell values straight from the data
 * frame instead of copying them. setModel wraps the frame in a live row list, registers the shared
 * data frame listener, and creates one TableColumn per column. It then schedules a task on the FX
 * thread that installs cell value factories and sets all columns at once. The per-column setters
 * (renderer, editor, visibility) look columns up in the map that setModel fills, so setModel must
 * run first. Data frame changes report row count changes and refresh the cells, selection changes
 * are passed to the visual, and color theme changes refresh the view.
 */
package com.daltevex.table.javafx;

import com.daltevex.crossplatform.javafx.AbstractJavaFXComponent;
import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.format.CPFormat;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.molap.dataframe.MutableDataFrame;
import com.daltevex.properties.PropertiesListener;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.table.AbstractTable;
import com.daltevex.table.Table;
import com.daltevex.visual.Visual;

import java.text.Format;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javafx.application.Platform;
import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;
import javafx.collections.ModifiableObservableListBase;
import javafx.scene.Node;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.paint.Color;
import javafx.util.Callback;
import javafx.util.StringConverter;

public class JavaFXTable<Row, Column, Value> extends AbstractTable<Node, Color, Format, Row, Column, Value> {


    /**
     * The single native component; each setModel replaces its items and columns.
     */
    private TableView<Row> tableView;
    private DataFrame<Row, Column, Value> dataFrame;
    private Visual<Color, Row, Column> visual;
    /**
     * Kept so the next setModel can detach it from the selected-items list.
     */
    private ListChangeListener<Row> selectionListener;
    /**
     * Tells the current row list's listeners of a changed row count; set by setModel.
     */
    private Runnable rowCountChanged;

    /**
     * Filled synchronously by setModel with one TableColumn per data frame column and cleared on
     * each setModel; read by the FX-thread task and by the per-column setters.
     */
    private final Map<Column, TableColumn<Row, Object>> columnTableColumnMap = new HashMap<>();
    /**
     * Consulted by the cell value factories for every cell to choose a writable or read-only
     * value; setModel does not clear it.
     */
    private final Map<Column, CellEditor<Node, Row, Column, Value>> columnEditorMap = new HashMap<>();

    public JavaFXTable() {
        super(JavaFXFactory.getInstance());
        tableView = new TableView<>();
        tableView.setStyle("-fx-padding: 0 0 0 0;");

        // A refresh makes the cells run updateItem again, so renderers repaint under the new
        // theme.
        properties.addPropertiesListener(new PropertiesListener() {
            @Override
            public void propertyChanged(Object name, PropertyEvent event) {
                if (name == PropertyType.ColorTheme) {
                    tableView.refresh();
                }
            }
        });
    }

    public JavaFXTable(DataFrame<Row, Column, Value> dataFrame, Visual<Color, Row, Column> visual) {
        this();
        setModel(dataFrame, visual);
    }

    @Override
    public void setStyleClass(String... styleClasses) {
        AbstractJavaFXComponent.setStyleClass(this, styleClasses);
    }

    public void setModel(DataFrame<Row, Column, Value> dataFrame, Visual<Color, Row, Column> visual) {
        // dataFrameListener is one shared instance, so it must leave the old frame or that frame's
        // changes would keep refreshing this view.
        if (this.dataFrame != null) {
            this.dataFrame.removeDataFrameListener(dataFrameListener);
        }
        // Only the current call's listener passes the table selection on.
        if (selectionListener != null) {
            tableView.getSelectionModel().getSelectedItems().removeListener(selectionListener);
        }

        this.dataFrame = dataFrame;
        this.visual = visual;

        // A view over the data frame: get and size read through to it, and listeners hear of
        // changes only when rowCountChanged is called.
        var items = new ModifiableObservableListBase<Row>() {
            /**
             * The row count the list's listeners, the selection model among them, were last told of.
             */
            private int rowCount = dataFrame.getRowCount();

            /**
             * Tells the listeners of the rows added or removed at the end since the last call.
             */
            void rowCountChanged() {
                int count = dataFrame.getRowCount();
                // Only appended or truncated rows are reported. For example, with rowCount 5 and
                // count 8 the change adds indices 5 to 7; with count 3 it removes indices 3 to 4.
                if (count != rowCount) {
                    beginChange();
                    if (count > rowCount) {
                        nextAdd(rowCount, count);
                    } else {
                        // The removed row keys can no longer be read from the shrunken data frame,
                        // so nulls stand in as the removed elements.
                        nextRemove(count, Collections.nCopies(rowCount - count, (Row) null));
                    }
                    rowCount = count;
                    endChange();
                }
            }

            @Override
            public Row get(int index) {
                return dataFrame.getRowKey(index);
            }

            @Override
            public int size() {
                return dataFrame.getRowCount();
            }

            @Override
            protected void doAdd(int index, Row element) {
                //TODO implement doAdd
            }

            @Override
            protected Row doSet(int index, Row element) {
                return null;//TODO implement doSet
            }

            @Override
            protected Row doRemove(int index) {
                return null;//TODO implement doRemove
            }
        };
        // The data frame listener calls this, so after a new setModel only the newest list reports
        // count changes.
        rowCountChanged = items::rowCountChanged;
        if (this.dataFrame != null) {
            dataFrame.addDataFrameListener(dataFrameListener);
        }

        tableView.setItems(items);
        // Drops the previous frame's columns so the setters cannot reach columns that are no
        // longer shown.
        columnTableColumnMap.clear();

        for (Column column : dataFrame.columns()) {
            TableColumn<Row,Object> tableColumn = new TableColumn<>(dataFrame.getColumnName(column));
            columnTableColumnMap.put(column, tableColumn);
        }

        // Columns are attached on the FX thread. Renderers or editors set right after setModel act
        // on the same TableColumn objects from the map before those columns are shown.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                // A later setModel with another data frame has refilled the map with its own
                // columns, and its own task sets them.
                if (dataFrame != JavaFXTable.this.dataFrame) {
                    return;
                }
                // Set all at once: a constrained resize policy squeezes columns added one by one
                // to a table that is already shown.
                final List<TableColumn<Row, ?>> tableColumns = new ArrayList<>();

                for (Column column : dataFrame.columns()) {
                    TableColumn<Row,Object> tableColumn = columnTableColumnMap.get(column);

                    tableColumns.add(tableColumn);
                    // JavaFX calls this per cell, so the editor check runs again for each row
                    // every time a value is needed.
                    tableColumn.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<Row, Object>, ObservableValue<Object>>() {
                        @Override
                        public ObservableValue<Object> call(TableColumn.CellDataFeatures<Row, Object> param) {
                            Row row = param.getValue();

                            // A cell is writable only if its column has an editor and that editor
                            // accepts the row; the value argument passed is null.
                            if (columnEditorMap.containsKey(column) && columnEditorMap.get(column).isEditable(row, column, null)) {
                                return new ReadWriteObservableValue<>(
                                        new Supplier<Object>() {
                                            @Override
                                            public Object get() {
                                                // The value is read lazily through the supplier, so
                                                // a refresh shows the frame's current data.
                                                return dataFrame.getValueAt(row, column);
                                            }
                                        },
                                        new Consumer<Object>() {
                                            @Override
                                            public void accept(Object value) {
                                                // For a frame that is not a MutableDataFrame, the
                                                // written value is dropped.
                                                if (dataFrame instanceof MutableDataFrame) {
                                                    ((MutableDataFrame)dataFrame).setValueAt(row, column, value);
                                                }
                                            }
                                        });
                            } else {
                                return new ReadOnlyObservableValue<Object>(
                                        new Supplier<Object>() {
                                            @Override
                                            public Object get() {
                                                return dataFrame.getValueAt(row, column);
                                            }
                                        });
                            }
                        }
                    });
                }
                // setAll also removes the previous frame's columns in the same step.
                tableView.getColumns().setAll(tableColumns);
            }
        });


        // A new listener is made on each call so it captures this call's visual.
        selectionListener = new ListChangeListener<Row>() {
            @Override
            public void onChanged(Change<? extends Row> c) {
                // Passes the whole current selection to the visual on every change, not just the
                // added or removed rows. Without a visual the selection goes nowhere.
                if (visual == null) {
                    return;
                }
                // Hands over the selection model's live selected-items list, not a snapshot.
                visual.getSelection().setSelectedElements(tableView.getSelectionModel().getSelectedItems());
            }
        };
        tableView.getSelectionModel().getSelectedItems().addListener(selectionListener);
    }

    @Override
    public void setSortKey(Column column) {

    }

    @Override
    public void setFormat(Column column, CPFormat format) {

    }

    @Override
    public void setLabel(Column column, String label) {

    }

    @Override
    public void setFrozenColumnCount(int columnCount) {

    }

    @Override
    public void setCellRenderer(Column column, CellRenderer<Node, Row, Column, Value> renderer) {
        // The column must be in the current model; an unknown column gives null here.
        TableColumn<Row, Object> tableColumn = columnTableColumnMap.get(column);

        // This replaces any cell factory on the column, including one set by setCellEditor, so
        // whichever of the two is called last decides how the column's cells look.
        tableColumn.setCellFactory(new Callback<TableColumn<Row, Object>, TableCell<Row, Object>>() {
            @Override
            public TableCell<Row, Object> call(TableColumn<Row, Object> param) {
                return new TableCell<Row, Object>() {

                    @Override
                    protected void updateItem(Object item, boolean empty) {
                        super.updateItem(item, empty);

                        // Empty cells may have an index outside the item list
                        if (empty) {
                            setGraphic(null);
                            return;
                        }

                        // The row key is read through the items list, meaning from the data frame
                        // at the cell's index.
                        Row row = getTableView().getItems().get(getIndex());
                        // The renderer gets null as its first argument plus the cell's value, and
                        // its native node becomes the cell graphic.
                        setGraphic(renderer.render(null, row, column, item).getNativeComponent());
                    }
                };
            }
        });
    }

    @Override
    public void setCellEditor(Column column, CellEditor<Node, Row, Column, Value> editor) {
        // Recorded so the cell value factory can give this column's cells writable values.
        columnEditorMap.put(column, editor);

        TableColumn<Row, Object> tableColumn = columnTableColumnMap.get(column);
        // JavaFX edits a cell only when the table is also editable through setEditable.
        tableColumn.setEditable(true);
        tableColumn.setCellFactory(TextFieldTableCell.forTableColumn(new StringConverter<Object>() {

            @Override
            public String toString(Object value) {
                // Display text comes from the editor's format, called with false as its second
                // argument.
                return editor.getFormat().format(value, false);
            }

            @Override
            public Object fromString(String value) {
                try {
                    return editor.getFormat().parse(value);
                } catch (CPFormat.ParsingException e) {
                    // Text that cannot be parsed is not committed, so the cell keeps its value.
                    throw new IllegalArgumentException(e);
                }
            }
        }));
    }

    @Override
    public void setEditable(boolean editable) {
        // Applies to the whole view; a column still needs setCellEditor to become editable.
        tableView.setEditable(editable);
    }

    @Override
    public void setColumnVisible(Column column, boolean flag) {
        // Like the other setters, this needs setModel to have created the column.
        columnTableColumnMap.get(column).setVisible(flag);
    }

    @Override
    public void setColumnResizePolicy(ColumnResizePolicy policy) {
        switch (policy) {
            case Unconstrained:
                tableView.setColumnResizePolicy(TableView.UNCONSTRAINED_RESIZE_POLICY);
                break;

            case Constrained:
                tableView.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
                break;
        }
    }

    @Override
    public void setPrefHeight(double prefHeight) {
        tableView.setPrefHeight(prefHeight);
    }

    @Override
    public Node getNativeComponent() {
        return tableView;
    }


    /**
     * On any data frame change, visible cells re-read their values through the suppliers, and the
     * row count is read again from the data frame; a changed count reaches the selection model.
     */
    final DataFrameListener<Row, Column> dataFrameListener = new DataFrameListener<Row, Column>() {
        @Override
        public void dataFrameChanged(DataFrameEvent<Row, Column> changeEvent) {
            // rowCountChanged is always set here, because setModel assigns it before adding this
            // listener. The row count is reported before the refresh, so cells are redrawn against
            // the updated list size.
            rowCountChanged.run();
            tableView.refresh();
        }
    };
}
