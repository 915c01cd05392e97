/*
 * Records a change to an interval's bounds and extent limits, as made by SimpleBoundedInterval's
 * setters. The old minimum, maximum and extent limits are captured in the constructor before the
 * change. The new ones are filled in afterwards by setNewValues. The values are read back only
 * through toString.
 */
package com.daltevex.interval;

/**
 * An event describing a changed scale interval.
 */
public class BoundedIntervalEvent {
    private double newMinimum;
    private double newMaximum;
    private double newMinimumExtent;
    private double newMaximumExtent;
    private double oldMinimum;
    private double oldMaximum;
    private double oldMinimumExtent;
    private double oldMaximumExtent;

    /**
     * Call this before changing any state, so that the old values are a snapshot and not the
     * already-updated fields.
     */
    public BoundedIntervalEvent(double oldMinimum, double oldMaximum, double oldMinimumExtent, double oldMaximumExtent) {
        this.oldMinimum = oldMinimum;
        this.oldMaximum = oldMaximum;
        this.oldMinimumExtent = oldMinimumExtent;
        this.oldMaximumExtent = oldMaximumExtent;
    }

    /**
     * Until this is called, every new field stays at 0.0, so an event passed on without it would
     * report a zero range.
     */
    public void setNewValues(double newMinimum, double newMaximum, double newMinimumExtent, double newMaximumExtent) {
        this.newMinimum = newMinimum;
        this.newMaximum = newMaximum;
        this.newMinimumExtent = newMinimumExtent;
        this.newMaximumExtent = newMaximumExtent;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("BoundedIntervalEvent").append("{");
        sb.append("newMinimum=").append(newMinimum);
        sb.append(", newMaximum=").append(newMaximum);
        sb.append(", newMinimumExtent=").append(newMinimumExtent);
        sb.append(", newMaximumExtent=").append(newMaximumExtent);
        sb.append(", oldMinimum=").append(oldMinimum);
        sb.append(", oldMaximum=").append(oldMaximum);
        sb.append(", oldMinimumExtent=").append(oldMinimumExtent);
        sb.append(", oldMaximumExtent=").append(oldMaximumExtent);
        sb.append("}");
        return sb.toString();
    }
}
