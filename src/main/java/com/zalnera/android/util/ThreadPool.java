package com.zalnera.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The app's shared pool of background threads for short jobs (loads, uploads, saves). */
public class ThreadPool {

	private static final int CORE = 5;

	private static ExecutorService pool;

	private static synchronized ExecutorService pool() {
		if (pool == null || pool.isShutdown()) {
			final AtomicInteger count = new AtomicInteger();
			ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE, CORE, 30, TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
						@Override
						public Thread newThread(Runnable r) {
							Thread t = new Thread(r, "ThreadPool-" + count.incrementAndGet());
							t.setDaemon(true);
							return t;
						}
					});
			executor.allowCoreThreadTimeOut(true);
			pool = executor;
		}
		return pool;
	}

	/** Runs the job on a pool thread. */
	public static void add(Runnable runnable) {
		if (runnable != null) {
			pool().execute(runnable);
		}
	}

	public static void execute(Runnable runnable) {
		add(runnable);
	}

	/** Stops taking jobs; the next add starts a new pool. */
	public static synchronized void shutdown() {
		if (pool != null) {
			pool.shutdown();
			pool = null;
		}
	}
}
