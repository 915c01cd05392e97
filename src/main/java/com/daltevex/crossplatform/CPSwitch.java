package com.daltevex.crossplatform;

/**
 * An on/off switch.
 */
public interface CPSwitch<N> extends CPComponent<N> {
}
