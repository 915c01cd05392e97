package com.daltevex.molap.dataframe;

import java.util.List;

/**
 * An aggregate over the values of one column, computed for each group of rows. Its result goes
 * into a column keyed by its name. {@link DataFrame#getCount(Object)} makes one.
 */
public abstract class Aggregate<Column> {

    private final Column column;
    private final String name;

    protected Aggregate(Column column, String name) {
        this.column = column;
        this.name = name;
    }

    public Column getColumn() {
        return column;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns this aggregate with its result column named {@code name}.
     */
    public abstract Aggregate<Column> as(String name);

    /**
     * Computes the aggregate of one group's values of the column.
     */
    public abstract Object compute(List<Object> values);

    /**
     * Counts the non-null values.
     */
    public static class Count<Column> extends Aggregate<Column> {

        public Count(Column column, String name) {
            super(column, name);
        }

        @Override
        public Aggregate<Column> as(String name) {
            return new Count<Column>(getColumn(), name);
        }

        @Override
        public Object compute(List<Object> values) {
            int count = 0;
            for (Object value : values) {
                if (value != null) {
                    count++;
                }
            }
            return count;
        }
    }
}
