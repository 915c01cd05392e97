/*
 * Callback invoked with an event when an interval changes.
 */
package com.daltevex.interval;

public interface IntervalListener {

    void intervalChanged(IntervalEvent event);
}
