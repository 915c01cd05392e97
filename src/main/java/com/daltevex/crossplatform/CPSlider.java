package com.daltevex.crossplatform;

/**
 * A slider over a numeric range.
 */
public interface CPSlider<N> extends CPComponent<N> {
}
