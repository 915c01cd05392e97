package com.daltevex.interval;

/**
 * An interval from a start value to an end value, where end = start + extent. Listeners are told
 * about changes of start, end and extent.
 */
public interface Interval {

    double getStart();

    double getEnd();

    double getExtent();

    boolean contains(double value);

    boolean contains(double start, double end);

    boolean contains(Interval interval);

    boolean overlaps(double start, double end);

    boolean overlaps(Interval interval);

    /**
     * True when the end lies before the start.
     */
    boolean isInverted();

    /**
     * True when the extent is zero.
     */
    boolean isDegenerate();

    void addIntervalListener(IntervalListener listener);

    /**
     * Adds a listener that is held weakly and removed once it has been garbage collected.
     */
    void addWeakIntervalListener(IntervalListener listener);

    void removeIntervalListener(IntervalListener listener);
}
