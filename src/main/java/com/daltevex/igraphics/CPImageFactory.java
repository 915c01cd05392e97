package com.daltevex.igraphics;

/**
 * Makes platform images of native type I.
 */
public interface CPImageFactory<I> {
}
