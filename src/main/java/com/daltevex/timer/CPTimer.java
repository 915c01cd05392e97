package com.daltevex.timer;

/**
 * A cross-platform timer that fires its listener once, a delay after the last restart.
 */
public interface CPTimer {

    /**
     * Schedules the timer, or postpones it if it is already scheduled.
     */
    void restart();
}
