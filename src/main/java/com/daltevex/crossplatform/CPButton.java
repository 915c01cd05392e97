package com.daltevex.crossplatform;

/**
 * A push button.
 */
public interface CPButton<N> extends CPComponent<N> {
}
