package com.zalnera.android.util;

/** The pad app's name for the shared {@link ThreadPool}. */
public class WorkerPool {

	public static void shutdown() {
		ThreadPool.shutdown();
	}
}
