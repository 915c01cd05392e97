package com.daltevex.table;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.format.CPFormat;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.visual.Visual;

/**
 * A cross-platform table that shows the rows and columns of a data frame and passes its selected
 * rows to a visual.
 *
 * @param <N> the native component type
 * @param <C> the colour type
 * @param <F> the native format type
 * @param <R> the row type
 * @param <Col> the column type
 * @param <V> the value type
 */
public interface Table<N, C, F, R, Col, V> extends CPComponent<N> {

    /**
     * Keys of the table's properties.
     */
    enum PropertyType {
        ColorTheme
    }

    /**
     * How column widths follow the table width.
     */
    enum ColumnResizePolicy {
        Unconstrained, Constrained
    }

    /**
     * Builds the component shown in one cell.
     */
    interface CellRenderer<N, R, Col, V> {
        /**
         * @param component a component to reuse, or null for a new one
         * @param value the cell value
         */
        CPComponent<N> render(CPComponent<N> component, R row, Col column, Object value);
    }

    /**
     * Decides which cells of a column can be edited, and converts between cell values and text.
     */
    interface CellEditor<N, R, Col, V> {
        boolean isEditable(R row, Col column, V value);

        CPFormat getFormat();
    }

    /**
     * Shows the data frame; the selected rows go to the visual's selection. The visual may be null.
     */
    void setModel(DataFrame<R, Col, V> dataFrame, Visual<C, R, Col> visual);

    void setSortKey(Col column);

    void setFormat(Col column, CPFormat format);

    void setLabel(Col column, String label);

    void setFrozenColumnCount(int columnCount);

    void setCellRenderer(Col column, CellRenderer<N, R, Col, V> renderer);

    void setCellEditor(Col column, CellEditor<N, R, Col, V> editor);

    void setEditable(boolean editable);

    void setColumnVisible(Col column, boolean flag);

    void setColumnResizePolicy(ColumnResizePolicy policy);

    void setPrefHeight(double prefHeight);
}
