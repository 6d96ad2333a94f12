package com.zalnera.androidpad.ui.live;

/**
 * A background load of a live screen. A cancelled load does its work but hands nothing to the
 * screen, so an older load never fills the lists of a newer one.
 */
abstract class LoadTask implements Runnable {

	private volatile boolean cancelled;

	/** Cancels task; a null task is ignored. */
	static void cancel(LoadTask task) {
		if (task != null) {
			task.cancelled = true;
		}
	}

	boolean isCancelled() {
		return cancelled;
	}
}
