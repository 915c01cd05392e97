package com.daltevex.interval;

/**
 * An interval with minimum and maximum values of the interval, minimum and maximum extent of the
 * interval.
 */
public interface BoundedInterval extends Interval {

    double getMinimum();

    double getMaximum();

    double getMinimumExtent();

    double getMaximumExtent();

    /**
     * True when the minimum lies above the maximum.
     */
    boolean isInvertedScale();

    /**
     * True when the interval spans the whole range from minimum to maximum.
     */
    boolean isFullRange();

    void addBoundedIntervalListener(BoundedIntervalListener listener);

    void addWeakBoundedIntervalListener(BoundedIntervalListener listener);

    void removeBoundedIntervalListener(BoundedIntervalListener listener);

    void removeBoundedIntervalListeners();
}
