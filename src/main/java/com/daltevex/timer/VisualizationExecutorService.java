/*
 * Process-wide singleton that holds one fixed thread pool sized to the processor count. It is
 * created eagerly when the class initializes; with MULTITHREADED false, the executor is null.
 */
package com.daltevex.timer;

import com.daltevex.utils.ConcurrentUtils;

import java.util.concurrent.ExecutorService;

public class VisualizationExecutorService {

    private static boolean MULTITHREADED = true;
    /**
     * Static initializers run in textual order, so MULTITHREADED is already set when this
     * constructor runs.
     */
    private static VisualizationExecutorService ourInstance = new VisualizationExecutorService();

    private final ExecutorService executor;
    /**
     * At least 1. As an instance initializer it runs before the constructor body uses it.
     */
    private int nAvailableProcessors = Math.max(Runtime.getRuntime().availableProcessors(), 1);

    public static VisualizationExecutorService getInstance() {
        return ourInstance;
    }

    private VisualizationExecutorService() {
        if (MULTITHREADED) {
            executor = ConcurrentUtils.newFixedThreadPool("VisualizationExecutorService", 0, nAvailableProcessors);
        } else {
            executor = null;
        }
    }

    public int getAvailableProcessors() {
        return nAvailableProcessors;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
