package com.daltevex.transform;

/**
 * Tells that a screen transform has changed. Listeners read the new state from the transform.
 */
public class ScreenTransformEvent {
}
