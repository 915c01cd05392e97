package com.daltevex.igraphics;

/**
 * Told when a drawing's content changes.
 */
public interface IDrawingListener {
    void iDrawingChanged();
}
