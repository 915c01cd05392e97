/*
 * Keeps a table as an ordered list of row keys, a map from each row key to an array of cell
 * values, and a map from each column key to its array position. The public constructor reads every
 * cell of a Swing TableModel, keying rows by Integer row index and columns by column name, and
 * rereads everything on each model event. aggregate returns a one-row total that remembers the
 * frame it came from and the aggregate, so drillDown on that total groups the original rows.
 * reindexRows, orderRows and drillDown build new arrays and never change this frame.
 */
package com.daltevex.molap.dataframe;

import com.daltevex.index.Index;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.utils.UniversalComparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An in-memory data frame. Read from a Swing TableModel, its row keys are the model's row indices
 * and its column keys the model's column names; it reloads and tells its listeners whenever the
 * model changes, and setValueAt writes to the model. The data frames that aggregate, drillDown,
 * reindexRows and orderRows return hold their own copy of the values.
 */
public class DefaultDataFrame<Row, Column, Value> implements MutableDataFrame<Row, Column, Value> {

    /**
     * Iteration uses a snapshot, so a listener may add or remove listeners during
     * notifyDataFrameChanged without a ConcurrentModificationException.
     */
    private final List<DataFrameListener<Row, Column>> listeners = new CopyOnWriteArrayList<DataFrameListener<Row, Column>>();

    /**
     * The model this frame is read from, or null for a derived frame.
     */
    private final TableModel tableModel;

    /**
     * The frame whose rows drillDown groups: this frame, or the frame that aggregate was called on.
     */
    private final DefaultDataFrame<?, Column, ?> source;

    /**
     * The aggregate that drillDown computes per group, or null.
     */
    private final Aggregate<Column> aggregate;

    /**
     * These six fields are only ever replaced together, by setData. Each array in rowValues is
     * indexed by the position that columnPositions gives a column.
     */
    private List<Row> rowKeys;
    private Map<Row, Object[]> rowValues;
    private List<Column> columns;
    private List<String> columnNames;
    private Map<Column, Integer> columnPositions;
    private Index<Column> columnIndex;

    /**
     * load runs before the listener is registered, so the frame is filled when construction ends.
     * The listener then reloads every cell and notifies listeners on any model event, whatever
     * rows or columns it names.
     */
    public DefaultDataFrame(TableModel tableModel) {
        this.tableModel = tableModel;
        this.source = this;
        this.aggregate = null;

        load();

        tableModel.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                load();
                notifyDataFrameChanged();
            }
        });
    }

    /**
     * A null source means the new frame groups its own rows in drillDown. Only aggregate passes a
     * non-null source, which is the frame it was called on.
     */
    private DefaultDataFrame(List<Row> rowKeys, Map<Row, Object[]> rowValues, List<Column> columns, List<String> columnNames,
                             DefaultDataFrame<?, Column, ?> source, Aggregate<Column> aggregate) {
        this.tableModel = null;
        this.source = source != null ? source : this;
        this.aggregate = aggregate;
        setData(rowKeys, rowValues, columns, columnNames);
    }

    /**
     * The casts are unchecked. Column keys are the model's column-name Strings and row keys are
     * Integer row indices, so Row and Column must accept those types.
     */
    @SuppressWarnings("unchecked")
    private void load() {
        final int columnCount = tableModel.getColumnCount();
        final int rowCount = tableModel.getRowCount();

        final List<Column> columns = new ArrayList<Column>(columnCount);
        final List<String> columnNames = new ArrayList<String>(columnCount);
        for (int c = 0; c < columnCount; c++) {
            final String name = tableModel.getColumnName(c);
            columns.add((Column) name);
            columnNames.add(name);
        }

        final List<Row> rowKeys = new ArrayList<Row>(rowCount);
        final Map<Row, Object[]> rowValues = new HashMap<Row, Object[]>();
        for (int r = 0; r < rowCount; r++) {
            final Object[] values = new Object[columnCount];
            for (int c = 0; c < columnCount; c++) {
                values[c] = tableModel.getValueAt(r, c);
            }
            final Row row = (Row) Integer.valueOf(r);
            rowKeys.add(row);
            rowValues.put(row, values);
        }

        setData(rowKeys, rowValues, columns, columnNames);
    }

    /**
     * Positions are built before any field is assigned. If a column key appears twice, put keeps
     * the later position, so lookups by that key reach the last such column.
     */
    private void setData(List<Row> rowKeys, Map<Row, Object[]> rowValues, List<Column> columns, List<String> columnNames) {
        final Map<Column, Integer> columnPositions = new HashMap<Column, Integer>();
        for (int c = 0; c < columns.size(); c++) {
            columnPositions.put(columns.get(c), c);
        }

        this.rowKeys = rowKeys;
        this.rowValues = rowValues;
        this.columns = columns;
        this.columnNames = columnNames;
        this.columnPositions = columnPositions;
        this.columnIndex = new DefaultUniqueIndex<Column>(columns.toArray());
    }

    @Override
    public Index<Column> getColumnIndex() {
        return columnIndex;
    }

    @Override
    public Iterable<Column> columns() {
        return Collections.unmodifiableList(columns);
    }

    @Override
    public String getColumnName(Column column) {
        // An unknown column has no position, and unboxing the missing Integer throws
        // NullPointerException.
        return columnNames.get(columnPositions.get(column));
    }

    @Override
    public int getRowCount() {
        return rowKeys.size();
    }

    @Override
    public Row getRowKey(int index) {
        return rowKeys.get(index);
    }

    @Override
    public Iterable<Row> rows() {
        return Collections.unmodifiableList(rowKeys);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Value getValueAt(Row row, Column column) {
        return (Value) rowValues.get(row)[columnPositions.get(column)];
    }

    @Override
    public void setValueAt(Row row, Column column, Value value) {
        if (tableModel != null) {
            // The model's change event reloads this frame and tells the listeners.
            tableModel.setValueAt(value, (Integer) row, columnPositions.get(column));
        } else {
            // Derived frames write into their own arrays. Because reindexRows and orderRows clone
            // the arrays, the write does not reach the frame they were made from.
            rowValues.get(row)[columnPositions.get(column)] = value;
            notifyDataFrameChanged();
        }
    }

    @Override
    public Aggregate<Column> getCount(Column column) {
        return new Aggregate.Count<Column>(column, getColumnName(column));
    }

    @Override
    @SuppressWarnings("unchecked")
    public DataFrame<Row, Column, Value> aggregate(Aggregate<Column> aggregate) {
        // Values are collected in row order, and nulls are passed through unchanged. The aggregate
        // decides how to treat them.
        final List<Object> values = new ArrayList<Object>(getRowCount());
        final int position = columnPositions.get(aggregate.getColumn());
        for (Row row : rowKeys) {
            values.add(rowValues.get(row)[position]);
        }

        final Map<Row, Object[]> totalValues = new HashMap<Row, Object[]>();
        // HashMap allows a null key, so the single total row is keyed null. Its only column is
        // keyed by the aggregate's name.
        totalValues.put(null, new Object[]{aggregate.compute(values)});

        // Passing this as the source lets drillDown on the total group this frame's rows and
        // compute the aggregate for each group.
        return new DefaultDataFrame<Row, Column, Value>(Collections.<Row>singletonList(null), totalValues,
                Collections.singletonList((Column) aggregate.getName()), Collections.singletonList(aggregate.getName()),
                this, aggregate);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <R> DataFrame<R, Column, Value> drillDown(Column column) {
        // Positions come from the source, so on a total the grouping column must be a column of
        // the original frame. Example with a count over amount: rows (A,1), (B,2), (A,3) give
        // groups A=[1,3] and B=[2], and so rows A→[A,2] and B→[B,1].
        final int groupPosition = source.columnPositions.get(column);
        final int aggregatePosition = aggregate != null ? source.columnPositions.get(aggregate.getColumn()) : -1;

        // Each group's values of the aggregate column, in order of first appearance of the group.
        final Map<R, List<Object>> groups = new LinkedHashMap<R, List<Object>>();
        for (Object row : source.rowKeys) {
            final Object[] values = source.rowValues.get(row);
            // Cells that are equal by equals share a group. A null cell forms its own group under
            // the null key.
            final R group = (R) values[groupPosition];
            List<Object> groupValues = groups.get(group);
            if (groupValues == null) {
                groupValues = new ArrayList<Object>();
                groups.put(group, groupValues);
            }
            if (aggregate != null) {
                groupValues.add(values[aggregatePosition]);
            }
        }

        final List<Column> columns = new ArrayList<Column>();
        final List<String> columnNames = new ArrayList<String>();
        columns.add(column);
        columnNames.add(source.getColumnName(column));
        if (aggregate != null) {
            columns.add((Column) aggregate.getName());
            columnNames.add(aggregate.getName());
        }

        final List<R> rowKeys = new ArrayList<R>(groups.size());
        final Map<R, Object[]> rowValues = new HashMap<R, Object[]>();
        for (Map.Entry<R, List<Object>> entry : groups.entrySet()) {
            rowKeys.add(entry.getKey());
            rowValues.put(entry.getKey(), aggregate != null
                    ? new Object[]{entry.getKey(), aggregate.compute(entry.getValue())}
                    : new Object[]{entry.getKey()});
        }

        return new DefaultDataFrame<R, Column, Value>(rowKeys, rowValues, columns, columnNames, null, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public DataFrame<Row, Column, Value> reindexRows(Column column) {
        // If the column holds duplicate values, later rows overwrite earlier ones in the map, but
        // the key still appears once per row in the list. For example, keys 7, 7 give two rows
        // that both read the second row's values.
        final int position = columnPositions.get(column);

        final List<Row> rowKeys = new ArrayList<Row>(getRowCount());
        final Map<Row, Object[]> rowValues = new HashMap<Row, Object[]>();
        for (Row row : this.rowKeys) {
            // The clone is shallow: the cell objects are shared, but each frame has its own array.
            final Object[] values = this.rowValues.get(row).clone();
            final Row key = (Row) values[position];
            rowKeys.add(key);
            rowValues.put(key, values);
        }

        return new DefaultDataFrame<Row, Column, Value>(rowKeys, rowValues, columns, columnNames, null, null);
    }

    @Override
    public DataFrame<Row, Column, Value> orderRows(SortKey<Row, Column> key) {
        // The sort copies the key list, so this frame's order stays as it was. List.sort is
        // stable, so rows with equal values keep their relative order. For example, if the
        // comparator ranks 1 before 3, the values 3, 1, 3 in rows 0, 1, 2 give rows 1, 0, 2.
        final int position = columnPositions.get(key.getColumn());
        final UniversalComparator comparator = new UniversalComparator();

        final Map<Row, Object[]> rowValues = new HashMap<Row, Object[]>();
        for (Row row : rowKeys) {
            rowValues.put(row, this.rowValues.get(row).clone());
        }

        final Comparator<Row> rowComparator = new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                return comparator.compare(rowValues.get(a)[position], rowValues.get(b)[position]);
            }
        };

        final List<Row> rowKeys = new ArrayList<Row>(this.rowKeys);
        rowKeys.sort(rowComparator);

        return new DefaultDataFrame<Row, Column, Value>(rowKeys, rowValues, columns, columnNames, null, null);
    }

    @Override
    public void addDataFrameListener(DataFrameListener<Row, Column> listener) {
        listeners.add(listener);
    }

    @Override
    public void removeDataFrameListener(DataFrameListener<Row, Column> listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners run on the caller's thread, in the order they were registered. An exception thrown
     * by one listener stops the ones after it.
     */
    protected void notifyDataFrameChanged() {
        final DataFrameEvent<Row, Column> event = new DataFrameEvent<Row, Column>(this);
        for (DataFrameListener<Row, Column> listener : listeners) {
            listener.dataFrameChanged(event);
        }
    }
}
