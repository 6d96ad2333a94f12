package com.zalnera.android.util;

/** The phone app's name for the shared {@link ThreadPool}. */
public class ThreadPool2 {

	public static void shutDown() {
		ThreadPool.shutdown();
	}
}
