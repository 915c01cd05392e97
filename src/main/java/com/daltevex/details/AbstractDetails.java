package com.daltevex.details;

/**
 * Shows the details of a tree map model, the values of its rows, in a native component of type C.
 */
public abstract class AbstractDetails<C, N, Row, Column, Color, Font> {

    public abstract C getNativeComponent();
}
