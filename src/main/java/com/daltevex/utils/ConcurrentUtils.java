package com.daltevex.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Factories for executors with named daemon threads.
 */
public final class ConcurrentUtils {
    private ConcurrentUtils() {
    }

    /**
     * A pool of nThreads daemon threads named "name-1", "name-2", ...; tasks beyond them wait in
     * an unbounded queue.
     *
     * @param keepAliveSeconds how long an idle thread is kept before it ends; 0 keeps the threads
     *                         for the life of the pool, as Executors.newFixedThreadPool does
     */
    public static ExecutorService newFixedThreadPool(final String name, int keepAliveSeconds, int nThreads) {
        final AtomicInteger count = new AtomicInteger();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(nThreads, nThreads, keepAliveSeconds, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
        if (keepAliveSeconds > 0) {
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }
}
