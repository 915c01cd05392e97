package com.daltevex.molap.dataframe;

import java.util.EventObject;

/**
 * A change of a data frame; its source is the data frame.
 */
public class DataFrameEvent<Row, Column> extends EventObject {

    public DataFrameEvent(DataFrame<Row, Column, ?> source) {
        super(source);
    }
}
