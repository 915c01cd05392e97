/*
 * Tests a PostponingTimer, which fires once after a delay measured from its last restart and runs
 * on a thread of its own, and the shared VisualizationExecutorService pool. The timer test works
 * with sleeps and System.nanoTime, while the pool test uses a CyclicBarrier so that all tasks must
 * run at the same time.
 */
package com.daltevex.timer;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TimerTest {

    @Test
    void postponingTimerFiresOnceAfterTheLastRestart() throws Exception {
        List<Long> fired = new CopyOnWriteArrayList<>();
        // The delay is 300 ms, and the action records the time at which it fires.
        PostponingTimer timer = new PostponingTimer(300, () -> fired.add(System.nanoTime()));
        // run occupies the thread that calls it, so it gets a thread of its own; the test later
        // checks that stop ends this thread.
        Thread thread = new Thread(timer::run);
        thread.start();

        timer.restart();
        Thread.sleep(50);
        timer.restart();
        Thread.sleep(50);
        long lastRestart = System.nanoTime();
        timer.restart();
        // Each restart 50 ms after the last one resets the delay, so a single firing is expected
        // after the third; 700 ms leaves room well past the 300 ms delay.
        Thread.sleep(700);
        assertEquals(1, fired.size());
        // The bound is 250 ms rather than 300 ms to allow for scheduling jitter.
        assertTrue(fired.get(0) - lastRestart >= TimeUnit.MILLISECONDS.toNanos(250));

        // stopping while scheduled swallows the pending firing and ends the thread
        timer.restart();
        Thread.sleep(30);
        timer.stop();
        thread.join(1000);
        assertFalse(thread.isAlive());
        assertEquals(1, fired.size());
    }

    @Test
    void visualizationExecutorRunsOneTaskPerProcessorAtOnce() throws Exception {
        VisualizationExecutorService service = VisualizationExecutorService.getInstance();
        int n = service.getAvailableProcessors();
        ExecutorService executor = service.getExecutor();
        // The barrier trips only when n tasks wait together, so a pool running fewer than n tasks
        // at once makes each await time out after 5 seconds.
        CyclicBarrier barrier = new CyclicBarrier(n);
        AtomicInteger named = new AtomicInteger();
        List<Future<?>> futures = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            futures.add(executor.submit(() -> {
                // Counts tasks that ran on threads whose names start with the service's name; all
                // n must do so.
                if (Thread.currentThread().getName().startsWith("VisualizationExecutorService")) {
                    named.incrementAndGet();
                }
                barrier.await(5, TimeUnit.SECONDS);
                return null;
            }));
        }
        for (Future<?> future : futures) {
            future.get(10, TimeUnit.SECONDS);
        }
        assertEquals(n, named.get());
    }
}
