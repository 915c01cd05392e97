package com.daltevex.molap.dataframe;

/**
 * Orders the rows, ascending, of a data frame with row keys of type K by their values of a column.
 */
public class SortKey<K, C> {

    private final C column;
    private final SortOrder order;

    public SortKey(C column, SortOrder order) {
        this.column = column;
        this.order = order;
    }

    public C getColumn() {
        return column;
    }
}
