package com.daltevex.molap.dataframe;

/**
 * The direction in which a {@link SortKey} orders rows.
 */
public enum SortOrder {
    ASCENDING
}
