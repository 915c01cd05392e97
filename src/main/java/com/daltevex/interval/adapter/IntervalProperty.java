/*
 * Exposes either the start or the end of a MutableInterval as a mutable Double property, chosen by
 * the Value passed in. Reads and writes go straight to the interval. A listener registered on the
 * interval republishes each interval change as a property event carrying the old and new value of
 * the chosen end.
 */
package com.daltevex.interval.adapter;

import com.daltevex.interval.IntervalEvent;
import com.daltevex.interval.IntervalListener;
import com.daltevex.interval.MutableInterval;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.implementation.AbstractMutableProperty;

public class IntervalProperty extends AbstractMutableProperty<Double> {

    /**
     * Selects which end of the interval the property reads, writes and reports.
     */
    public enum Value {
        Start, End
    }

    private MutableInterval interval;

    private Value value;

    public IntervalProperty(MutableInterval interval, Value value) {
        this.interval = interval;
        this.value = value;

        // Fires on every interval change without checking whether the chosen end actually moved,
        // so listeners may get an event whose old and new values are equal.
        interval.addIntervalListener(new IntervalListener() {
            @Override
            public void intervalChanged(IntervalEvent event) {
                switch (value) {
                    case Start:
                        notifyPropertyChanged(new PropertyEvent<Double>(event.getOldStart(), event.getNewStart()));
                        break;
                    case End:
                        notifyPropertyChanged(new PropertyEvent<Double>(event.getOldEnd(), event.getNewEnd()));
                        break;
                }
            }
        });
    }

    @Override
    public Double getValue() {
        switch (value) {
            case Start:
                return interval.getStart();
            case End:
                return interval.getEnd();
            default:
                return null;
        }
    }

    @Override
    public void setValue(Double value) {
        // The parameter shadows the field, so this.value is the Start/End selector while value is
        // the new number.
        switch (this.value) {
            case Start:
                interval.setStart(value);
                break;
            case End:
                interval.setEnd(value);
                break;
        }
    }
}
