package com.daltevex.igraphics;

/**
 * Receives the id of a picked shape.
 */
public interface ICallback<T> {
    void callingBack(T id);
}
