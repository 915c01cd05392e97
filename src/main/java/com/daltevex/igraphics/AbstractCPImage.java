package com.daltevex.igraphics;

/**
 * Base of the platform images.
 */
public abstract class AbstractCPImage<I> implements CPImage<I> {
}
