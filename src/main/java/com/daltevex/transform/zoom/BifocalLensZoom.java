/*
 * Maps positions on a normalized 0–1 world axis onto a normalized 0–1 zoomed axis through a lens.
 * A window of the world is stretched linearly by the zoom factor, and the context on each side is
 * squeezed linearly to fill the rest, so the share of context left of the lens stays the same.
 * normalizedToZoomed and zoomedToNormalized compute the same four window edges. They pass them to
 * one piecewise-linear mapping in opposite order, so each call undoes the other. Setting the lens
 * or the zoom notifies every registered listener synchronously.
 */
package com.daltevex.transform.zoom;

import java.util.ArrayList;
import java.util.List;

/**
 * BifocalLensZoom, assuming full visibility
 *
 */
public class BifocalLensZoom implements ZoomStrategy{

    // where the focus lens is in the world coordinates (0 = min of world, 0.5 = center, 1.0 = max of world)
    private double focusPositionNormalized;
    // size of focus lens (if 0, no lens is present, if 1 the lens includes the whole world)
    private double focusSizeNormalized ;
    // zoom of lens
    private double zoomFactor ;
    /**
     * Called in registration order by fireZoomChanged; a listener added twice is called twice.
     */
    private final List<ZoomListener> zoomListeners;
    private boolean isDebug = false;

    public BifocalLensZoom() {
        this.focusPositionNormalized = 0.5;
        this.focusSizeNormalized = 0;
        this.zoomFactor = 1.0;
        zoomListeners = new ArrayList<ZoomListener>();
    }
    

    public double getFocusPositionNormalized() {
        return focusPositionNormalized;
    }

    public double getFocusSizeNormalized() {
        return focusSizeNormalized;
    }

    public double getZoomFactor() {
        return zoomFactor;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setZoomFactor(double zoomFactor) {
        // Caps the zoom so the zoomed lens never exceeds the whole axis: with size 0.4, a request
        // of 3 gives 1.2 > 1, so the factor becomes 2.5. The cap uses the lens size at the time of
        // this call, so set the lens before the zoom.
        if (focusSizeNormalized * zoomFactor > 1){
            this.zoomFactor = 1 / focusSizeNormalized;
        } else {
            this.zoomFactor = zoomFactor;
        }
        fireZoomChanged(new ZoomEvent(this, this));
    }
    
    public void setLensNormalized(double position, double size){
        this.focusPositionNormalized = position;
        this.focusSizeNormalized = size;
        fireZoomChanged(new ZoomEvent(this, this));
    }

    public double normalizedToZoomed(double x){
        // A size of zero or less means no lens, so the value passes through unchanged.
        if (focusSizeNormalized <= 0) return x;
        double[] boundaries = getWindowBoundaries(focusPositionNormalized, focusSizeNormalized, zoomFactor);
        return focalTransformation(x, false, boundaries[0], boundaries[1], boundaries[2], boundaries[3]);
    }

    public double zoomedToNormalized(double x){
        if (focusSizeNormalized <= 0) return x;
        double[] boundaries = getWindowBoundaries(focusPositionNormalized, focusSizeNormalized, zoomFactor);
        return focalTransformation(x, true, boundaries[2], boundaries[3], boundaries[0], boundaries[1]);
    }

    private static double[] getWindowBoundaries(double focus_location, double focus_width, double zoom_factor) {
        double[] boundaries = new double[4];
        double x1w = focus_location - focus_width/2;
        double x2w = focus_location + focus_width/2;
        // Share of the out-of-lens context that lies left of the lens. With position 0.5, size 0.2
        // and zoom 2, the world edges are 0.4 and 0.6 and the share is 0.4/0.8 = 0.5. The zoomed
        // lens width is 0.4, so the zoomed edges are 0.3 and 0.7.
        double low_width_percentage_world = x1w / (1 - focus_width);
        double focus_width_zoom = focus_width * zoom_factor;
        double low_width_zoom = low_width_percentage_world * (1 - focus_width_zoom );
        double x1z = low_width_zoom;
        double x2z = low_width_zoom + focus_width_zoom;
        boundaries[0] = x1w;
        boundaries[1] = x2w;
        boundaries[2] = x1z;
        boundaries[3] = x2z;
        return boundaries;
    }

    private double focalTransformation(double value_raw, boolean back_transformation, double window_low_raw , double window_high_raw, double window_low_trans, double window_high_trans){
        double value_trans;
        // Three linear pieces joined at the window edges. With edges 0.4–0.6 mapped to 0.3–0.7, x
        // = 0.2 gives 0.15, x = 0.5 gives 0.5 and x = 0.8 gives 0.85.
        if (value_raw < window_low_raw ) {
            value_trans = value_raw / window_low_raw * window_low_trans;
        } else if (value_raw > window_high_raw) {
            value_trans = (value_raw - window_high_raw) / (1 - window_high_raw) * (1 - window_high_trans) + window_high_trans;
        } else {
            value_trans = (value_raw - window_low_raw) / (window_high_raw - window_low_raw) * (window_high_trans - window_low_trans) + window_low_trans;
        }
        return value_trans;
    }


    /* Zoom listeners */

    public void addZoomListener(ZoomListener listener) {
        zoomListeners.add(listener);
    }

    public void removeZoomListener(ZoomListener listener) {
        zoomListeners.remove(listener);
    }

    private void fireZoomChanged(ZoomEvent event) {
        for (final ZoomListener zoomListener : zoomListeners) {
            zoomListener.zoomChanged(event);
        }
    }


    @Override
    public String toString(){
        return "BifocalLensZoom (position world, size world, zoomfactor): " + focusPositionNormalized + ", " + focusSizeNormalized+ ", " + zoomFactor;
    }

}
