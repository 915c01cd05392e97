/*
 * Converts between integer screen pixels and world values of a bounded interval, optionally
 * through a zoom strategy and flips of device and world direction. worldToScreenPrecise normalizes
 * against the visible part of the interval, applies the zoom, applies the flips, then scales to
 * the pixel span. screenToWorld runs the same steps backwards in reverse order. Changes to the
 * interval, the strategy, the screen size or the margins raise a transform-changed notification.
 * The internal listeners are moved over whenever the interval or strategy is replaced.
 */
package com.daltevex.transform.zoom;

import com.daltevex.interval.BoundedInterval;
import com.daltevex.interval.Interval;
import com.daltevex.interval.IntervalEvent;
import com.daltevex.interval.IntervalListener;
import com.daltevex.transform.AbstractMutableOneDScreenTransform;
import com.daltevex.transform.ScreenTransformEvent;

/**
 * For the validity of this transform it is assumed that the whole screen is drawn and visible
 *
 */
public class ZoomingOneDScreenTransform extends AbstractMutableOneDScreenTransform {

    private BoundedInterval world;
    private int screenMargins = 0;
    private int screenSize;
    private boolean invertDeviceCoordinates = false;
    private boolean invertWorldCoordinates = false;
    private boolean isDebug = false;
    
    private ZoomStrategy zoomStrategy = null;

    /**
     * Kept in a field so the same instance can be removed from the old strategy when it is
     * replaced.
     */
    private final ZoomListener zoomListener = new ZoomListener() {
        public void zoomChanged(ZoomEvent e) {
            notifyTransformChanged(new ScreenTransformEvent());
        }
    };

    /**
     * Same role for the world interval; setWorldInterval detaches it from the old interval.
     */
    private final IntervalListener intervalListener = new IntervalListener() {
        public void intervalChanged(IntervalEvent e) {
            notifyTransformChanged(new ScreenTransformEvent());
        }
    };

    public ZoomingOneDScreenTransform(BoundedInterval world, int screenSize){
        this.world = world;
        this.world.addIntervalListener(intervalListener);
        this.screenSize = screenSize;
    }

    public ZoomingOneDScreenTransform(BoundedInterval world, int screenSize, boolean invertDeviceCoordinates, boolean invertWorldCoordinates) {
        this(world, screenSize);
        this.invertDeviceCoordinates = invertDeviceCoordinates;
        this.invertWorldCoordinates = invertWorldCoordinates;
    }

    public void setZoomStrategy(ZoomStrategy zoomStrategy) {
        if (this.zoomStrategy != null) {
            this.zoomStrategy.removeZoomListener(zoomListener);
        }
        this.zoomStrategy = zoomStrategy;
        // The argument must be non-null, since a listener is attached to it directly.
        this.zoomStrategy.addZoomListener(zoomListener);
        notifyTransformChanged(new ScreenTransformEvent());
        // Only the fisheye strategy carries a debug flag; with any other strategy the previous
        // flag stays.
        if (zoomStrategy instanceof CartesianFisheyeZoom){
            isDebug=((CartesianFisheyeZoom)zoomStrategy).isDebug();
        }
    }



    /**
     * Converts screen coordinates to world coordinates
     */
    public double screenToWorld(int screen) {
        // Half the margins are skipped on each side with integer halving, and the span counts size
        // − margins − 1 steps. For example, size 111, margins 10 and screen 50 give (50 − 5)/100 =
        // 0.45.
        double converted = (double) (screen - (screenMargins / 2)) / (screenSize - screenMargins - 1);
        if (invertDeviceCoordinates) converted = 1 - converted;
        // When both flips are set they cancel out.
        if (invertWorldCoordinates) converted = 1 - converted;
        if (zoomStrategy != null) {
            converted = zoomStrategy.zoomedToNormalized(converted);
        }
        converted = converted * this.getWorldRange() + this.getWorldMin();
        return converted;
    }


    /**
     * Converts world coordinates to screen coordinates. The double result is truncated to an integer.
     */
    public int worldToScreen(double world) {
        // The cast truncates toward zero, so 49.9 becomes 49.
        return (int) worldToScreenPrecise(world);
    }

    /**
     * Same as {@link #worldToScreen(double)} but without truncating double values to int values.
     */
    public double worldToScreenPrecise(double world) {
        // Debug output prints the world, normalized, zoomed and screen stages on one stderr line.
        if (isDebug) System.err.print("w: "+world);
        double converted = (world - this.getWorldMin()) / this.getWorldRange();
        if (isDebug) System.err.print(", n: "+converted);
        if (zoomStrategy != null) {
            converted = zoomStrategy.normalizedToZoomed(converted);
        }
        if (isDebug) System.err.print(", z: "+converted);
        // Here the flips come after the zoom, while screenToWorld applies them before the unzoom,
        // which keeps the two directions mirror images.
        if (invertWorldCoordinates)   converted = 1 - converted;
        if (invertDeviceCoordinates)  converted = 1 - converted;
        double screen = converted * (screenSize - screenMargins - 1) + screenMargins / 2;
        if (isDebug) System.err.print(", s: "+screen);
        if (isDebug) System.err.println();
        return screen;
    }

    public Interval getWorldInterval() {
        return this.world;
    }

    public void setWorldInterval(BoundedInterval world) {
        this.world.removeIntervalListener(intervalListener);
        this.world = world;
        this.world.addIntervalListener(intervalListener);
        notifyTransformChanged(new ScreenTransformEvent());
    }


    public int getScreenSize() {
        return this.screenSize;
    }

    /**
     * Affine only without a zoom strategy, since a lens bends the mapping.
     */
    public boolean isAffine() {
        return zoomStrategy == null;
    }


    public double getWorldMin() {
        if (invertWorldCoordinates) {
            // With an inverted world the visible window is mirrored inside the bounds. For
            // example, minimum 0, maximum 100, start 20 and extent 30 give min 50 and max 80
            // instead of 20 and 50.
            return world.getMinimum() + (world.getMaximum() - (world.getStart() + world.getExtent()));
        } else {
            return world.getStart();
        }
    }

    public double getWorldMax() {
        if (invertWorldCoordinates) {
            return world.getMinimum() + (world.getMaximum() - world.getStart());
        } else {
            return world.getStart() + world.getExtent();
        }
    }


    public double getWorldRange() {
        return world.getExtent();
    }


    public boolean isWorldCoordinatesInverted() {
        return invertWorldCoordinates;
    }


    /**
     * Sets the screen coordinates.
     *
     * @param screenSize the screen size
     */
    public void setScreenSize(int screenSize) {
        // Listeners are notified only on a real change.
        if (this.screenSize != screenSize) {
            this.screenSize = screenSize;
            notifyTransformChanged(new ScreenTransformEvent());
        }
    }


    /**
     * Sets the screen margins.
     *
     * @param screenMargins the margins
     */
    public void setScreenMargins(int screenMargins) {
        if (this.screenMargins != screenMargins) {
            this.screenMargins = screenMargins;
            notifyTransformChanged(new ScreenTransformEvent());
        }
    }

    public ZoomStrategy getZoomStrategy() {
        return this.zoomStrategy;
    }

    @Override
    public String toString(){
        return "ZoomingOneDScreenTransform{" +
                "world=" + world +
                ", screenMargins=" + screenMargins +
                ", screenSize=" + screenSize +
                ", invertDeviceCoordinates=" + invertDeviceCoordinates +
                ", invertWorldCoordinates=" + invertWorldCoordinates +
                '}';
    }


}
