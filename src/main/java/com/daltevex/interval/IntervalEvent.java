/*
 * Describes a single change to an interval's start, end and extent, built by the interval's
 * setters. The old values are final and fixed at construction. The new values are set later
 * through the package-private setNewValues, so only classes in this package can complete an event.
 */
package com.daltevex.interval;

/**
 * An event describing a scale interval change event.
 */
public class IntervalEvent {
    /**
     * These remain 0.0 until setNewValues is called, so listeners see zeros if an event is
     * delivered incomplete.
     */
    private double newStart;
    private double newEnd;
    private double newExtent;

    private final double oldStart;
    private final double oldEnd;
    private final double oldExtent;

    public IntervalEvent(double oldStart, double oldEnd, double oldExtent) {
        this.oldStart = oldStart;
        this.oldEnd = oldEnd;
        this.oldExtent = oldExtent;
    }

    /**
     * Package-private so that listeners outside this package can read the new values but cannot
     * alter them.
     */
    void setNewValues(double newStart, double newEnd, double newExtent) {
        this.newStart = newStart;
        this.newEnd = newEnd;
        this.newExtent = newExtent;
    }

    public double getNewStart() {
        return newStart;
    }

    public double getNewEnd() {
        return newEnd;
    }

    public double getNewExtent() {
        return newExtent;
    }

    public double getOldStart() {
        return oldStart;
    }

    public double getOldEnd() {
        return oldEnd;
    }

    public double getOldExtent() {
        return oldExtent;
    }

    @Override
    public String toString() {
        return "IntervalEvent" + "{" +
                "newStart=" + newStart +
                ", newEnd=" + newEnd +
                ", newExtent=" + newExtent +
                ", oldStart=" + oldStart +
                ", oldEnd=" + oldEnd +
                ", oldExtent=" + oldExtent +
                '}';
    }
}
