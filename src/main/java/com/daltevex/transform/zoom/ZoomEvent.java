/*
 * Immutable notice that a zoom strategy changed, carrying the sender and the strategy; the
 * strategies here pass themselves as both, so listeners can read the new state from it.
 */
package com.daltevex.transform.zoom;

public class ZoomEvent {
    private final Object source;
    private final ZoomStrategy zoomStrategy;

    public ZoomEvent(Object source, ZoomStrategy zoomStrategy) {
        this.source = source;
        this.zoomStrategy = zoomStrategy;
    }

    public Object getSource() {
        return source;
    }

    public ZoomStrategy getZoomStrategy() {
        return zoomStrategy;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[source=" + source + ", zoomStrategy=" + zoomStrategy + "]";
    }
}
