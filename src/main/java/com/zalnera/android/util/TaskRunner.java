package com.zalnera.android.util;

/** Runs the pad and TV screens' loading jobs in the background, on the shared {@link ThreadPool}. */
public class TaskRunner {

	public static void execute(Runnable task) {
		ThreadPool.add(task);
	}

	/** The same as {@link #execute(Runnable)}. */
	public static void a(Runnable task) {
		execute(task);
	}

	public static void shutdown() {
		ThreadPool.shutdown();
	}
}
