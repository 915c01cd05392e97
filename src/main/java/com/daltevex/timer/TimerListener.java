package com.daltevex.timer;

/**
 * Is told each time a timer triggers.
 */
public interface TimerListener {
    void timerTriggered();
}
