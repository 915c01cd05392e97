/*
 * Receives the events that AbstractMutableOneDScreenTransform passes to each registered listener.
 */
package com.daltevex.transform;

public interface ScreenTransformListener {

    void transformChanged(ScreenTransformEvent event);
}
