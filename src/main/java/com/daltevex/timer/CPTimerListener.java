/*
 * Declares a single no-argument callback for when a timer triggers.
 */
package com.daltevex.timer;

public interface CPTimerListener {

    void timerTriggered();
}
