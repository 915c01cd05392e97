/*
 * Callback registered with a ZoomStrategy, which tells it when the zoom changes.
 */
package com.daltevex.transform.zoom;

public interface ZoomListener {

    void zoomChanged(ZoomEvent event);
}
