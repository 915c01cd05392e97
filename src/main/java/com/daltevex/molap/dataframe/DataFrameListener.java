package com.daltevex.molap.dataframe;

import java.util.EventListener;

/**
 * Told after the rows or values of a data frame have changed.
 */
public interface DataFrameListener<Row, Column> extends EventListener {

    void dataFrameChanged(DataFrameEvent<Row, Column> event);
}
