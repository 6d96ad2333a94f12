/*
 * Carries a sync result to the UI thread and calls the listener held by the HistorySyncThread.
 */
package com.zalnera.androidphone.ui.history;

class SyncResultRunnable implements Runnable {

	private final boolean success;

	private final HistorySyncThread thread;

	SyncResultRunnable(HistorySyncThread thread, boolean success) {
		this.thread = thread;
		this.success = success;
	}

	@Override
	public void run() {
		// The listener is read when the runnable runs, not when it is posted.
		thread.listener.onResult(success);
	}

}
