package com.zalnera.android.util;

/** Runs the pad and TV screens' loading jobs on the shared {@link ThreadPool}. */
public class TaskExecutor {

	public static void execute(Runnable task) {
		ThreadPool.add(task);
	}
}
