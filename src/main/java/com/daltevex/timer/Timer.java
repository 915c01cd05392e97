package com.daltevex.timer;

/**
 * A timer that tells its {@link TimerListener}s when it triggers; see {@link PostponingTimer}.
 */
public interface Timer {
}
