/*
 * Maps a normalized 0–1 world axis onto a normalized 0–1 zoomed axis with a fisheye lens. The lens
 * window is scaled linearly, while the context on each side is bent by a power curve whose
 * exponent is the zoom factor, so it is stretched next to the lens and compressed toward the ends.
 * Window edges come from the lens position, size and zoom. The back transformation swaps the edge
 * pairs and uses the reciprocal exponent, so the two directions invert each other. Lens or zoom
 * changes notify listeners synchronously, and the screen transform reads the debug flag.
 */
package com.daltevex.transform.zoom;

import com.daltevex.interval.BoundedInterval;

import java.util.ArrayList;
import java.util.List;

/**
 * CartesianFisheye Algorith, assuming full visibility
 *
 */
public class CartesianFisheyeZoom implements ZoomStrategy{

    // where the focus lens is in the world coordinates (0 = min of world, 1 = max of world)
    private double focusPositionNormalized = 0.5;
    // size of focus lens (if 0, no lens is present, if 1 the lens includes the whole world)
    private double focusSizeNormalized = 0;
    // zoom of lens
    private double zoomFactor = 1;
    private BoundedInterval interval;
    private final List<ZoomListener> zoomListeners;
    private boolean isDebug;

    public CartesianFisheyeZoom(BoundedInterval interval, boolean isDebug) {
        this.interval = interval;
        this.zoomListeners = new ArrayList<ZoomListener>();
        this.isDebug=isDebug;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setZoomFactor(double zoomFactor) {
        // The zoomed lens must fit in the axis: if size times factor is above 1, the factor
        // becomes 1/size.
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
        double xTransformed;
        // Zero or negative size means no lens, so the value passes through unchanged.
        if (focusSizeNormalized <= 0) {
            xTransformed = x;
        } else {
            double[] boundaries = getWindowBoundaries(focusPositionNormalized, focusSizeNormalized, zoomFactor);
            xTransformed = focalTransformation(x, false, boundaries[0], boundaries[1], boundaries[2], boundaries[3]);
        }
        return xTransformed;
    }

    public double zoomedToNormalized(double x){
        double xTransformed;
        if (focusSizeNormalized <= 0) {
            xTransformed = x;
        } else {
            double[] boundaries = getWindowBoundaries(focusPositionNormalized, focusSizeNormalized, zoomFactor);
            xTransformed = focalTransformation(x, true, boundaries[2], boundaries[3], boundaries[0], boundaries[1]);
        }
        return xTransformed;
    }


    private static double[] getWindowBoundaries(double focus_location, double focus_width, double zoom_factor) {
        double[] boundaries = new double[4];
        double x1w = focus_location - focus_width/2;
        double x2w = focus_location + focus_width/2;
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
        double exp;
        // Raising to zoomFactor and then to its reciprocal cancels out, which makes
        // zoomedToNormalized the inverse of normalizedToZoomed.
        if (back_transformation){
            exp = 1 / this.zoomFactor;
        } else {
            exp = this.zoomFactor;
        }
        if (value_raw < window_low_raw ) {
            // With edge 0.4 mapped to 0.3 and zoom 2, x = 0.2 gives (0.5)^2 × 0.3 = 0.075; going
            // back, (0.075/0.3)^0.5 × 0.4 = 0.2. At the edge the base is 1, so the pieces meet.
            value_trans = Math.pow(value_raw / window_low_raw, exp) * window_low_trans;
        } else if (value_raw > window_high_raw) {
            // Mirrored curve measured from the right end. With edge 0.6 mapped to 0.7 and zoom 2,
            // x = 0.8 gives 1 − (1 − 0.5)^2 = 0.75, then 0.75 × 0.3 + 0.7 = 0.925.
            value_trans = (1 - Math.pow((1 - (value_raw - window_high_raw) / (1 - window_high_raw)), exp)) * (1 - window_high_trans) + window_high_trans;
        } else {
            value_trans = (value_raw - window_low_raw) / (window_high_raw - window_low_raw) * (window_high_trans - window_low_trans) + window_low_trans;
        }
        return value_trans;
    }


    /* Zoom listeners */

    public void addZoomListener(ZoomListener listener) {
        this.zoomListeners.add(listener);
    }

    public void removeZoomListener(ZoomListener listener) {
        this.zoomListeners.remove(listener);
    }

    private void fireZoomChanged(ZoomEvent event) {
        for (ZoomListener zoomListener : zoomListeners) {
            zoomListener.zoomChanged(event);
        }
    }

    @Override
    public String toString(){
        return "CartesianFisheyeZoom (position world, size world, zoomfactor): " + focusPositionNormalized + ", " + focusSizeNormalized+ ", " + zoomFactor;
    }

}
