package com.daltevex.transform.zoom;

/**
 * Maps a normalized world position in [0, 1] to a zoomed position and back, and tells its
 * listeners when the zoom changes.
 */
public interface ZoomStrategy {

    double normalizedToZoomed(double x);

    /**
     * Inverse of {@link #normalizedToZoomed(double)}.
     */
    double zoomedToNormalized(double x);

    void addZoomListener(ZoomListener listener);

    void removeZoomListener(ZoomListener listener);
}
