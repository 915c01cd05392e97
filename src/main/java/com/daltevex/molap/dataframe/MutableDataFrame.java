package com.daltevex.molap.dataframe;

/**
 * A data frame whose values can be set; a change is told to its listeners.
 */
public interface MutableDataFrame<Row, Column, Value> extends DataFrame<Row, Column, Value> {

    void setValueAt(Row row, Column column, Value value);
}
