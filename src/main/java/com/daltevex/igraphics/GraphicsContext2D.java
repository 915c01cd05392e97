package com.daltevex.igraphics;

/**
 * A platform 2D drawing context, handed to a GraphicsContextDrawing.
 */
public interface GraphicsContext2D {
}
