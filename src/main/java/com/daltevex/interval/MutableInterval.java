package com.daltevex.interval;

/**
 * An interval whose start, end and extent can be changed.
 */
public interface MutableInterval extends Interval {

    void setStart(double value);

    void setEnd(double value);

    void setExtent(double extent);

    /**
     * Sets start and extent together.
     */
    void setValue(double value, double extent);
}
