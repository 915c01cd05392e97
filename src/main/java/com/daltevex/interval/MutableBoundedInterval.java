package com.daltevex.interval;

/**
 * A bounded interval whose values and bounds can be changed.
 */
public interface MutableBoundedInterval extends BoundedInterval, MutableInterval {

    void setMinimum(double minimum);

    void setMaximum(double maximum);

    void setMinMax(double min, double max);

    void setMinMax(double min, double max, double minExtent, double maxExtent);

    void setMinimumExtent(double minimumExtent);

    void setMaximumExtent(double maximumExtent);

    /**
     * Moves the interval back to the minimum with the largest allowed extent.
     */
    void reset();
}
