package com.daltevex.treemap;

/**
 * A tree map component: a model shown by a view and driven by a controller, inside a native
 * component of type C.
 */
public interface TreeMap<C, N, Row, Column, Color, Font> {

    C getNativeComponent();
}
