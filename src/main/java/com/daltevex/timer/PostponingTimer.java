/*
 * A postponing timer whose run loop is meant to occupy its own thread. Each loop cycle waits in
 * lock() until restart or stop opens the gate. It then waits the delay in queue(), where each
 * restart that comes in meanwhile starts the delay over. After that it waits on mutex while
 * isMutexed is set, and finally fires the listeners unless stopped. Three monitors split the work:
 * lockMutex gates cycles, timerMutex times the delay, and mutex guards the release.
 */
package com.daltevex.timer;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple timer whose triggering is postponed each time it is restarted while scheduled.
 */
public class PostponingTimer implements Timer {

    /**
     * Delay in milliseconds, used as the timeout of each wait in queue().
     */
    private final int delay;

    /**
     * Starts true. lock() sets it back to true after passing, so each restart lets exactly one
     * cycle through.
     */
    private boolean isLocked;

    /**
     * Set by postpone so that the wait in queue() loops again instead of releasing.
     */
    private boolean isAborted;

    private boolean isScheduled;

    private boolean isMutexed;

    private final Object mutex;

    private final Object lockMutex;

    private final Object timerMutex;

    /**
     * Starts true; run() clears it, and stop() sets it to end the loop.
     */
    private boolean stopped = true;

    /**
     * Listeners are called on the thread that runs run().
     */
    private final List<TimerListener> actionListeners;

    public PostponingTimer(final int delay) {
        this.delay = delay;
        this.isLocked = true;
        this.isScheduled = false;
        this.isAborted = false;
        this.isMutexed = false;
        this.mutex = new Object();
        this.lockMutex = new Object();
        this.timerMutex = new Object();
        this.actionListeners = new ArrayList<TimerListener>();
    }

    public PostponingTimer(final int delay, TimerListener listener) {
        this(delay);
        addActionListener(listener);
    }

    public void run() {
        stopped = false;
        while (!stopped) {
            lock();
            queue();
            try {
                synchronized (mutex) {
                    while (isMutexed) {
                        mutex.wait();
                    }
                }
                // swallow last event if stopped after timer has been triggered
                if (!stopped) {
                    // Listeners run synchronously here, so a slow listener delays the next cycle.
                    trigger();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void restart() {
        // Read under the timer's lock, so an expiring delay cannot turn the restart into a lost
        // postpone.
        synchronized (timerMutex) {
            if (isScheduled) {
                postpone();
            } else {
                unLock();
            }
        }
    }

    private void queue() {
        try {
            synchronized (timerMutex) {
                isScheduled = true;

                // Example with delay 500: restart at 0 ms opens the gate, and a restart at 300 ms
                // calls postpone. The wait wakes with isAborted set, clears it, and waits another
                // 500 ms, so the trigger comes near 800 ms.
                while (isScheduled) {
                    timerMutex.wait(delay);
                    // A wait that returns with no abort pending ends scheduling and releases the
                    // run loop.
                    if (!isAborted) {
                        synchronized (mutex) {
                            isMutexed = false;
                            mutex.notifyAll();
                            isScheduled = false;
                        }
                    } else {
                        isAborted = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postpone() {
        synchronized (timerMutex) {
            isAborted = true;
            timerMutex.notify();
        }
    }

    private void lock() {
        synchronized (lockMutex) {
            while (isLocked) {
                try {
                    // Interruption is ignored; the loop checks isLocked again.
                    lockMutex.wait();
                } catch (Exception e) {
                    // Ignored; the lock state is checked again
                }
            }
            // Closes the gate again, so the next cycle needs another restart.
            isLocked = true;
        }
    }

    private void unLock() {
        synchronized (lockMutex) {
            isLocked = false;
            lockMutex.notifyAll();
        }
    }

    private void trigger() {
        fireTimerTriggered();
    }

    public void addActionListener(final TimerListener listener) {
        actionListeners.add(listener);
    }

    public void removeActionListener(final TimerListener listener) {
        actionListeners.remove(listener);
    }

    private void fireTimerTriggered() {
        for (TimerListener listener : actionListeners) {
            listener.timerTriggered();
        }
    }

    /**
     * Read without holding timerMutex.
     */
    public boolean isScheduled() {
        return isScheduled;
    }

    public void stop() {
        // Whichever wait is current is woken. If a delay is counting, it starts over once more,
        // after which run() sees stopped, skips the trigger and exits. Otherwise lock() returns
        // and one delay passes before the loop exits.
        stopped = true;
        // cancel timer and exit event notifier
        if (isScheduled) {
            postpone();
        } else {
            unLock();
        }
    }

    @Override
    public String toString() {
        return "PostponingTimer{" +
                "delay=" + delay +
                ", isLocked=" + isLocked +
                ", isAborted=" + isAborted +
                ", isScheduled=" + isScheduled +
                ", isMutexed=" + isMutexed +
                ", stopped=" + stopped +
                '}';
    }
}
