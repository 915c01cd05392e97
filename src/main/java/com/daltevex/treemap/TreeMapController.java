package com.daltevex.treemap;

/**
 * Turns user input on a view into changes of the view and its model.
 */
public interface TreeMapController<C, N, Row, Column, Color, Font> {

    /**
     * Null detaches the controller.
     */
    void setView(TreeMapView<C, N, Row, Column, Color, Font> view);
}
