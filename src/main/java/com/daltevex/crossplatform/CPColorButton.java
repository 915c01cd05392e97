package com.daltevex.crossplatform;

/**
 * A button showing a colour of the platform colour type C.
 */
public interface CPColorButton<N, C> extends CPComponent<N> {
}
