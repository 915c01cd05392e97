package com.daltevex.treemap;

/**
 * A column chosen for a role of the tree map, such as grouping, size, colour, height, label or
 * tooltip. A role that is not set holds an invalid field, which has no column.
 */
public class TreeMapField<N, Column> {

    private final Column index;
    private final String name;

    /**
     * A null column makes an invalid field.
     */
    public TreeMapField(Column index, String name) {
        this.index = index;
        this.name = name;
    }

    public boolean isValid() {
        return index != null;
    }

    /**
     * The column key.
     */
    public Column getIndex() {
        return index;
    }

    /**
     * The column's name.
     */
    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
