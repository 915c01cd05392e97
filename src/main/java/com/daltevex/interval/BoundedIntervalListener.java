/*
 * Callback a bounded interval invokes, with an event, when it changes.
 */
package com.daltevex.interval;

public interface BoundedIntervalListener {

    void boundedIntervalChanged(BoundedIntervalEvent event);
}
