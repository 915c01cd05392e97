package com.daltevex.molap.dataframe;

import com.daltevex.index.Index;

/**
 * A table of values with keyed rows and keyed columns, in a fixed order. Rows can be grouped and
 * aggregated, re-keyed and ordered; each of these returns a new data frame.
 */
public interface DataFrame<Row, Column, Value> {

    /**
     * Returns the column keys, in column order.
     */
    Index<Column> getColumnIndex();

    Iterable<Column> columns();

    String getColumnName(Column column);

    int getRowCount();

    /**
     * Returns the row key at a position, for {@code 0 <= index < getRowCount()}.
     */
    Row getRowKey(int index);

    /**
     * Returns the row keys, in row order.
     */
    Iterable<Row> rows();

    Value getValueAt(Row row, Column column);

    /**
     * Returns an aggregate that counts the non-null values of a column.
     */
    Aggregate<Column> getCount(Column column);

    /**
     * Returns the grand total of the aggregate over all rows: a data frame with one row, keyed
     * null, whose {@link #drillDown(Object)} splits the total into groups.
     */
    DataFrame<Row, Column, Value> aggregate(Aggregate<Column> aggregate);

    /**
     * Groups the rows by the values of a column: one row per distinct value, in order of first
     * appearance and keyed by that value, with the value in the column and, on a data frame made
     * by {@link #aggregate(Aggregate)}, the aggregate of the group in the aggregate's column.
     */
    <R> DataFrame<R, Column, Value> drillDown(Column column);

    /**
     * Returns the rows keyed by their values of a column, so those values must be of the Row type.
     */
    DataFrame<Row, Column, Value> reindexRows(Column column);

    /**
     * Returns the rows ordered by the sort key.
     */
    DataFrame<Row, Column, Value> orderRows(SortKey<Row, Column> key);

    void addDataFrameListener(DataFrameListener<Row, Column> listener);

    void removeDataFrameListener(DataFrameListener<Row, Column> listener);
}
