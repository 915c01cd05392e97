/*
 * Exercises the two interval types through their listeners, changing them by setters or through an
 * IntervalProperty adapter and checking the resulting start, end and extent together with how many
 * events were delivered. Moving the start of either interval keeps its end where it is, so the
 * extent absorbs the change, while setExtent moves the end instead. Contains and overlaps are
 * checked for points, for pairs of numbers and for other intervals. On the bounded interval,
 * changing a bound resets the maximum extent, and a listener removed from the weak registration
 * stops receiving events.
 */
package com.daltevex.interval;

import com.daltevex.interval.adapter.IntervalProperty;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class IntervalTest {

    @Test
    void boundedIntervalFollowsItsPropertyAndNotifies() {
        // Start 10 and extent 20, so the end is 30, inside the bounds 0 to 100.
        SimpleBoundedInterval interval = new SimpleBoundedInterval(10, 20, 0, 100);
        List<IntervalEvent> events = new ArrayList<>();
        interval.addIntervalListener(events::add);
        IntervalProperty start = new IntervalProperty(interval, IntervalProperty.Value.Start);
        List<Double> seen = new ArrayList<>();
        start.addPropertyListener(e -> seen.add(e.getNewValue()));

        // The end stays at 30, so the extent drops from 20 to 15; exactly one interval event
        // carries the old start 10, and the adapter's own listener sees the new value 15.0.
        start.setValue(15.0);

        assertEquals(15, interval.getStart());
        assertEquals(30, interval.getEnd());
        assertEquals(15, interval.getExtent());
        assertEquals(1, events.size());
        assertEquals(10, events.get(0).getOldStart());
        assertEquals(List.of(15.0), seen);
        // A second adapter on the End value reads the interval's current end, not a stored copy.
        assertEquals(30.0, new IntervalProperty(interval, IntervalProperty.Value.End).getValue());
    }

    @Test
    void closedIntervalKeepsOneEndFixed() {
        // Start 2 and extent 3, so the interval runs from 2 to 5.
        ClosedInterval interval = new ClosedInterval(2, 3);
        List<IntervalEvent> events = new ArrayList<>();
        interval.addIntervalListener(events::add);

        // The end stays at 5 and the extent becomes 1; setExtent(6) then moves the end to 4 + 6 =
        // 10.
        interval.setStart(4);
        assertEquals(5, interval.getEnd());
        assertEquals(1, interval.getExtent());
        interval.setExtent(6);
        assertEquals(10, interval.getEnd());
        interval.setValue(4, 6);
        // setValue(4, 6) matches the current start and extent, so it adds no event to the two
        // already fired.
        assertEquals(2, events.size());
        interval.setStart(11);
        // A start of 11 past the fixed end 10 leaves the interval inverted, and an inverted
        // interval does not contain 10.5.
        assertTrue(interval.isInverted());
        assertFalse(interval.contains(10.5));
    }

    @Test
    void containsAndOverlaps() {
        ClosedInterval interval = new ClosedInterval(2, 3);
        // Both ends count as inside: 2 and 5 are contained.
        assertTrue(interval.contains(2) && interval.contains(5));
        assertTrue(interval.contains(new ClosedInterval(3, 1)));
        assertFalse(interval.contains(1, 4));
        assertTrue(interval.overlaps(4, 8));
        assertFalse(interval.overlaps(6, 8));
        // an argument that encloses the interval overlaps it
        assertTrue(interval.overlaps(0, 10));
        assertTrue(interval.overlaps(new ClosedInterval(0, 10)));
        assertTrue(new SimpleBoundedInterval(2, 3).overlaps(0, 10));
    }

    @Test
    void boundsAndExtentLimits() {
        SimpleBoundedInterval interval = new SimpleBoundedInterval(10, 20, 0, 100);
        List<BoundedIntervalEvent> events = new ArrayList<>();
        // Held in a local variable so the weakly registered listener stays reachable for the whole
        // test.
        BoundedIntervalListener listener = events::add;
        interval.addWeakBoundedIntervalListener(listener);

        interval.setMaximumExtent(30);
        interval.reset();
        assertEquals(0, interval.getStart());
        // reset moves the start to the minimum 0 and the extent to the maximum extent 30, which
        // falls short of the full 0 to 100 span.
        assertEquals(30, interval.getExtent());
        assertFalse(interval.isFullRange());

        // changing a bound resets the maximum extent to the span
        interval.setMinMax(0, 50);
        assertEquals(50, interval.getMaximumExtent());
        interval.reset();
        assertTrue(interval.isFullRange());
        // The setters and resets above have produced two bounded-interval events in all.
        assertEquals(2, events.size());

        interval.removeBoundedIntervalListener(listener);
        interval.setMaximum(60);
        // After removal the setMaximum(60) call reaches no listener, so the count stays at 2.
        assertEquals(2, events.size());
    }
}
