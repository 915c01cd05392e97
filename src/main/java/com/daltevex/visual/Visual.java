package com.daltevex.visual;

import com.daltevex.selection.MutableSelection;

/**
 * A view of rows and columns that shares its selected rows with other views.
 *
 * @param <C> the colour type of the platform
 * @param <R> the row type
 * @param <Col> the column type
 */
public interface Visual<C, R, Col> {
    /**
     * The selected rows; a table writes its current selection here.
     */
    MutableSelection<R> getSelection();
}
