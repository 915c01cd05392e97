/*
 * Keeps two bounded intervals zoomed by the same fraction. When one range's extent changes, the
 * other range's extent is set so that its ratio of extent to maximum extent matches. The adjusted
 * range stays centred on its old middle and is clamped into its bounds. The shared updating flag
 * keeps the adjustment from re-entering the other listener. setRanges moves both listeners to new
 * intervals.
 */
package com.daltevex.transform;

import com.daltevex.interval.IntervalEvent;
import com.daltevex.interval.IntervalListener;
import com.daltevex.interval.MutableBoundedInterval;

public class RangesScreenTransformCoordinator {

    private MutableBoundedInterval xRange;

    private MutableBoundedInterval yRange;

    /**
     * Set while one listener adjusts the other range, so the event that adjustment fires is
     * ignored.
     */
    boolean updating = false;

    final IntervalListener xRangeListener = new IntervalListener() {
        public void intervalChanged(IntervalEvent e) {
            if (!updating) {
                updating = true;
                // A pan that keeps the extent leaves the other range alone.
                if (e.getNewExtent() != e.getOldExtent()) {
                    double xRangeRatio = xRange.getExtent() / xRange.getMaximumExtent();
                    // Example: x extent 50 of max 100 gives a ratio of 0.5. With y extent 80 of
                    // max 200, the target is 100, so yDiff is -20 and y grows by 20.
                    double yDiff = yRange.getExtent() - yRange.getMaximumExtent() * xRangeRatio;
                    adjustValues(yRange, yDiff);
                }
                updating = false;
            }
        }
    };

    final IntervalListener yRangeListener = new IntervalListener() {
        public void intervalChanged(IntervalEvent e) {
            if (!updating) {
                updating = true;
                if (e.getNewExtent() != e.getOldExtent()) {
                    double yRangeRatio = yRange.getExtent() / yRange.getMaximumExtent();
                    double xDiff = xRange.getExtent() - xRange.getMaximumExtent() * yRangeRatio;
                    adjustValues(xRange, xDiff);
                }
                updating = false;
            }
        }
    };

    public RangesScreenTransformCoordinator(MutableBoundedInterval xRange, MutableBoundedInterval yRange) {
        this.xRange = xRange;
        this.yRange = yRange;
        xRange.addIntervalListener(xRangeListener);
        yRange.addIntervalListener(yRangeListener);
    }

    private void adjustValues(MutableBoundedInterval range, double diff) {
        // A zero extent over a zero maximum extent makes the ratio NaN; the extent is then kept as
        // is, though it is still clamped.
        if (Double.isNaN(diff)) {
            diff = 0d;
        }
        // Moving the start by half of diff while changing the extent by diff keeps the centre.
        // With diff -20, the start drops by 10 and the extent grows by 20.
        double value = range.getStart() + diff / 2;
        double extent = range.getExtent() - diff;
        // Clamps in order: start to the minimum, extent to the maximum extent, then the start back
        // so the end does not pass the maximum.
        if (value < range.getMinimum()) {
            value = range.getMinimum();
        }
        if (extent > range.getMaximumExtent()) {
            extent = range.getMaximumExtent();
        }
        if (value + extent > range.getMaximum()) {
            value = range.getMaximum() - extent;
        }
        range.setValue(value, extent);
    }

    private void resetValues(MutableBoundedInterval range) {
        range.setValue(range.getMinimum(), range.getMaximumExtent());
    }

    public void setRanges(MutableBoundedInterval xRange, MutableBoundedInterval yRange) {
        // Either range may be null, both before and after the swap.
        if (this.xRange != null) {
            this.xRange.removeIntervalListener(xRangeListener);
        }
        this.xRange = xRange;
        if (this.xRange != null) {
            this.xRange.addIntervalListener(xRangeListener);
        }
        if (this.yRange != null) {
            this.yRange.removeIntervalListener(yRangeListener);
        }
        this.yRange = yRange;
        if (this.yRange != null) {
            this.yRange.addIntervalListener(yRangeListener);
        }
        updating = true;
        updating = false;
    }
}
