/*
 * Adds outer bounds and extent limits to a wrapped MutableInterval. Every position query and
 * setter is delegated to that interval. Its change events come back through intervalListener and
 * are re-sent as this object's own interval events. The minimum, maximum, minimumExtent and
 * maximumExtent are held here. Changing them fires a BoundedIntervalEvent through
 * notifyBoundedIntervalChanged, and they do not move or clamp the wrapped interval.
 */
package com.daltevex.interval;

/**
 * A {@code SimpleBoundedInterval} is an interval with minimum and
 * maximum values of the interval, minimum and maximum extent of the interval.
 */
public class SimpleBoundedInterval extends AbstractBoundedInterval implements MutableBoundedInterval {
    private final MutableInterval interval;
    private double minimum;
    private double maximum;
    private double minimumExtent;
    private double maximumExtent;

    /**
     * Kept in a field so it stays strongly reachable as long as this object is; the constructor
     * registers it through addWeakIntervalListener.
     */
    private final IntervalListener intervalListener = new IntervalListener() {
        @Override
        public void intervalChanged(IntervalEvent event) {
            notifyIntervalChanged(event);
        }
    };

    public SimpleBoundedInterval(double start, double extent) {
        // Makes the bounds match the interval exactly: start 10 with extent 5 gives minimum 10 and
        // maximum 15, so maximumExtent is 5.
        this(start, extent, start, start + extent);
    }

    public SimpleBoundedInterval(double start, double minimum, double maximum) {
        // The interval runs from start up to maximum: start 3, minimum 0 and maximum 10 give
        // extent 7 and end 10.
        this(start, maximum - start, minimum, maximum);
    }

    public SimpleBoundedInterval(double start, double extent, double minimum, double maximum) {
        this(new ClosedInterval(start, extent), minimum, maximum);
    }

    public SimpleBoundedInterval(MutableInterval interval, double minimum, double maximum) {
        super();
        this.interval = interval;
        this.minimum = minimum;
        this.maximum = maximum;
        // Defaults let the extent range from zero up to the full span, so bounds 0 and 10 allow
        // extents 0 through 10.
        this.minimumExtent = 0.0;
        this.maximumExtent = maximum - minimum;
        // Registered last, after all fields are set, so any event forwarded from the wrapped
        // interval sees a fully built object.
        this.interval.addWeakIntervalListener(intervalListener);
    }

    @Override
    public void setStart(double value) {
        interval.setStart(value);
        // Checked only when assertions are enabled. The wrapped interval has already changed and
        // its event has already been sent by the time this runs.
        assert getExtent() >= minimumExtent : value + ": " + getExtent() + " " + minimumExtent;
    }

    @Override
    public void setEnd(double value) {
        interval.setEnd(value);
        assert getExtent() >= minimumExtent;
    }

    @Override
    public void setExtent(double extent) {
        interval.setExtent(extent);
        assert getExtent() >= minimumExtent;
    }

    @Override
    public void setValue(double value, double extent) {
        // Delegates straight through with no extent check, unlike the single-value setters above.
        interval.setValue(value, extent);
    }

    @Override
    public double getStart() {
        return interval.getStart();
    }

    @Override
    public double getEnd() {
        return interval.getEnd();
    }

    @Override
    public double getExtent() {
        return interval.getExtent();
    }

    @Override
    public boolean contains(double value) {
        return interval.contains(value);
    }

    @Override
    public boolean contains(double start, double end) {
        return interval.contains(start, end);
    }

    @Override
    public boolean contains(Interval interval) {
        return this.interval.contains(interval);
    }

    @Override
    public boolean overlaps(double start, double end) {
        return interval.overlaps(start, end);
    }

    @Override
    public boolean overlaps(Interval interval) {
        return this.interval.overlaps(interval);
    }

    @Override
    public boolean isDegenerate() {
        return interval.isDegenerate();
    }

    @Override
    public boolean isInverted() {
        return interval.isInverted();
    }

    @Override
    public boolean isInvertedScale() {
        // Compares the outer bounds, not the current interval; isInverted above reports on the
        // wrapped interval instead.
        return getMinimum() > getMaximum();
    }

    @Override
    public void setMinimum(double minimum) {
        if (this.minimum != minimum) {
            BoundedIntervalEvent event = new BoundedIntervalEvent(this.minimum, maximum, minimumExtent, maximumExtent);
            this.minimum = minimum;
            // Recomputes maximumExtent from the new span, which drops any value set through
            // setMaximumExtent. For example, minimum 0, maximum 10 and maximumExtent 4, then
            // setMinimum(2), gives maximumExtent 8.
            this.maximumExtent = this.maximum - this.minimum;
            event.setNewValues(this.minimum, this.maximum, this.minimumExtent, this.maximumExtent);
            notifyBoundedIntervalChanged(event);
        }
    }

    @Override
    public void setMaximum(double maximum) {
        if (this.maximum != maximum) {
            BoundedIntervalEvent event = new BoundedIntervalEvent(minimum, this.maximum, minimumExtent, maximumExtent);
            this.maximum = maximum;
            this.maximumExtent = this.maximum - this.minimum;
            event.setNewValues(this.minimum, this.maximum, this.minimumExtent, this.maximumExtent);
            notifyBoundedIntervalChanged(event);
        }
    }

    @Override
    public double getMinimum() {
        return minimum;
    }

    @Override
    public double getMaximum() {
        return maximum;
    }

    @Override
    public void setMinMax(double min, double max) {
        // The event fires when either bound differs. minimumExtent is untouched, and maximumExtent
        // is reset to max - min just as in the single-bound setters.
        if (this.minimum != min || this.maximum != max) {
            BoundedIntervalEvent event = new BoundedIntervalEvent(minimum, maximum, minimumExtent, maximumExtent);
            minimum = min;
            maximum = max;
            maximumExtent = max - min;
            event.setNewValues(minimum, maximum, minimumExtent, maximumExtent);
            notifyBoundedIntervalChanged(event);
        }
    }

    @Override
    public void setMinimumExtent(double minimumExtent) {
        if (this.minimumExtent != minimumExtent) {
            BoundedIntervalEvent event = new BoundedIntervalEvent(minimum, maximum, this.minimumExtent, this.maximumExtent);
            // Only the limit changes; the current extent is not checked or adjusted against it
            // here.
            this.minimumExtent = minimumExtent;
            event.setNewValues(minimum, maximum, this.minimumExtent, this.maximumExtent);
            notifyBoundedIntervalChanged(event);
        }
    }

    @Override
    public void setMaximumExtent(double maximumExtent) {
        if (this.maximumExtent != maximumExtent) {
            BoundedIntervalEvent event = new BoundedIntervalEvent(minimum, maximum, minimumExtent, this.maximumExtent);
            this.maximumExtent = maximumExtent;
            event.setNewValues(minimum, maximum, minimumExtent, this.maximumExtent);
            notifyBoundedIntervalChanged(event);
        }
    }

    @Override
    public void setMinMax(double min, double max, double minExtent, double maxExtent) {
        // Unlike the two-argument form, this sets both extent limits exactly as given instead of
        // deriving maximumExtent from the span.
        if ((minimum != min) || (maximum != max) || (minimumExtent != minExtent) || (maximumExtent != maxExtent)) {
            BoundedIntervalEvent event = new BoundedIntervalEvent(minimum, maximum, minimumExtent, maximumExtent);
            minimum = min;
            maximum = max;
            minimumExtent = minExtent;
            maximumExtent = maxExtent;
            event.setNewValues(minimum, maximum, minimumExtent, maximumExtent);
            notifyBoundedIntervalChanged(event);
        }
    }

    @Override
    public double getMinimumExtent() {
        return minimumExtent;
    }

    @Override
    public double getMaximumExtent() {
        return maximumExtent;
    }

    @Override
    public void reset() {
        // Moves the interval to start at minimum, with an extent capped both by maximumExtent and
        // by the maximum bound. With minimum 0 and maximum 10, a maximumExtent of 4 gives
        // setValue(0, 4), while a maximumExtent of 20 gives setValue(0, 10). The resulting event
        // arrives through intervalListener.
        setValue(getMinimum(), Math.min(getMinimum() + getMaximumExtent(), getMaximum()) - getMinimum());
    }

    @Override
    public String toString() {
        // Reads position values from the wrapped interval directly, so it shows that interval's
        // current state even if the bounds no longer enclose it.
        return "SimpleBoundedInterval" + "{" +
                "start=" + interval.getStart() +
                ", end=" + interval.getEnd() +
                ", extent=" + interval.getExtent() +
                ", minimum=" + minimum +
                ", maximum=" + maximum +
                ", minimumExtent=" + minimumExtent +
                ", maximumExtent=" + maximumExtent +
                '}';
    }
}
