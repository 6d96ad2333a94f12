package com.zalnera.android.util;

/** Runs the pad and TV screens' loading jobs in the background, on the shared {@link ThreadPool}. */
public class TaskRunner {

	public static void execute(Runnable task) {
		ThreadPool.add(task);
	}

	public static void shutdown() {
		ThreadPool.shutdown();
	}
}
