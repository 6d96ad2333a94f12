package com.mivaro.newstatistics.h5parse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one background thread that decodes H5 bridge messages, in the order they come.
 */
public final class H5ThreadPool {
    private static H5ThreadPool instance;
    private ExecutorService executor;

    private H5ThreadPool() {
    }

    public static synchronized H5ThreadPool getInstance() {
        if (instance == null) {
            instance = new H5ThreadPool();
        }
        return instance;
    }

    public synchronized ExecutorService getExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
