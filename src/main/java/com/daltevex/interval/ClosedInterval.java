/*
 * Keeps a start, end and extent on a number line, and keeps them consistent so that end equals
 * start plus extent. Each setter first checks whether anything would change. If so, it builds an
 * IntervalEvent from the old values, updates the fields, records the new values and passes the
 * event to notifyIntervalChanged. Which value is held fixed depends on the setter: setStart keeps
 * the end, while setExtent and setValue keep the start.
 */
package com.daltevex.interval;

import jsinterop.annotations.JsIgnore;
import jsinterop.annotations.JsType;

/**
 * A {@code ClosedInterval} keeps the end value and changes the extent when the start value is changed.
 */
@JsType
public class ClosedInterval extends AbstractMutableInterval {
    private double start;
    private double end;
    private double extent;

    public ClosedInterval(double start, double extent) {
        this.start = start;
        this.extent = extent;
        // Derived once here and kept in step by every setter; for example, start 2 with extent 8
        // gives end 10.
        end = this.start + this.extent;
    }

    @Override
    public void setStart(double value) {
        if (start != value) {
            IntervalEvent event = new IntervalEvent(start, end, extent);
            start = value;
            // Moves only the start and lets the extent absorb the change: for start 2 and end 10,
            // setStart(4) keeps end 10 and gives extent 6.
            extent = end - start;
            event.setNewValues(start, end, extent);
            notifyIntervalChanged(event);
        }
    }

    @Override
    public void setEnd(double value) {
        if (end != value) {
            IntervalEvent event = new IntervalEvent(start, end, extent);
            end = value;
            // Start stays fixed, so moving the end resizes the extent; an end below start makes
            // the extent negative and the interval inverted.
            extent = end - start;
            event.setNewValues(start, end, extent);
            notifyIntervalChanged(event);
        }
    }

    @Override
    public void setExtent(double extent) {
        if (this.extent != extent) {
            IntervalEvent event = new IntervalEvent(start, end, this.extent);
            this.extent = extent;
            // Here the start is the anchor, so the end follows: for start 2, setExtent(3) gives
            // end 5.
            end = start + extent;
            event.setNewValues(start, end, this.extent);
            notifyIntervalChanged(event);
        }
    }

    @Override
    public void setValue(double value, double extent) {
        if (start != value || this.extent != extent) {
            IntervalEvent event = new IntervalEvent(start, end, this.extent);
            start = value;
            this.extent = extent;
            end = start + extent;
            event.setNewValues(start, end, this.extent);
            notifyIntervalChanged(event);
        }
    }

    @Override
    public double getStart() {
        return start;
    }

    @Override
    public double getEnd() {
        return end;
    }

    @Override
    public double getExtent() {
        return extent;
    }

    @Override
    @JsIgnore
    public boolean contains(double value) {
        // Both ends are inclusive. When end < start, no value can satisfy both tests, so an
        // inverted interval contains nothing.
        return start <= value && end >= value;
    }

    @Override
    public boolean contains(double start, double end) {
        return contains(start) && contains(end);
    }

    @Override
    @JsIgnore
    public boolean contains(Interval interval) {
        return contains(interval.getStart()) && contains(interval.getEnd());
    }

    @Override
    public boolean overlaps(double start, double end) {
        // The third test catches a given range that encloses this interval without either of its
        // endpoints falling inside. For example, this interval [2,5] and the range [0,10]: 0 and
        // 10 are outside, but 0 <= 2 <= 10 holds.
        return contains(start) || contains(end) || start <= this.start && this.start <= end;
    }

    @Override
    @JsIgnore
    public boolean overlaps(Interval interval) {
        return contains(interval.getStart()) || contains(interval.getEnd()) || interval.contains(start);
    }

    @Override
    public boolean isInverted() {
        return end < start;
    }

    @Override
    public boolean isDegenerate() {
        // Exact comparison with 0.0, so an extent that is only near zero after arithmetic does not
        // count as degenerate.
        return extent == 0.0;
    }

    @Override
    public String toString() {
        return "ClosedInterval" + "{" +
                "start=" + start +
                ", end=" + end +
                ", extent=" + extent +
                '}';
    }
}
