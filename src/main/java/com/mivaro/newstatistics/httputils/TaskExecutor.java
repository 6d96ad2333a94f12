/*
 * Process-wide singleton that runs submitted tasks one at a time, in submission order, on a single
 * worker thread.
 */
package com.mivaro.newstatistics.httputils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private static TaskExecutor instance;
    private static final Object lock = new Object();
    private ExecutorService executor;

    private TaskExecutor() {
    }


    public static TaskExecutor getInstance() {
        synchronized (lock) {
            if (null == instance) {
                instance = new TaskExecutor();
            }
        }

        return instance;
    }


    /**
     * Synchronized so two callers cannot each create a pool; a shut-down pool is replaced by a
     * fresh one before the task is queued.
     */
    public final synchronized void execute(Runnable runnable) {
        if (null == executor || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(1);
        }

        executor.execute(runnable);
    }

}
