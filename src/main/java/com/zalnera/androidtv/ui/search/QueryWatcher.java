package com.zalnera.androidtv.ui.search;

/**
 * Watches the first-letter search's query while the screen runs: once a typed change has rested
 * for SETTLE_TICKS ticks, the search runs (ResultHandler.MSG_QUERY). textChanged is set by a typed
 * key and cleared when a search starts; textLength counts the ticks since the last key.
 */
final class QueryWatcher extends Thread {
	static final long TICK_MS = 100;
	static final int SETTLE_TICKS = 5;

	private final TVSearchActivityEx activity;
	volatile int textLength;
	volatile boolean textChanged;

	QueryWatcher(TVSearchActivityEx activity) {
		super("tv-search-query");
		this.activity = activity;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (activity.loading) {
			try {
				Thread.sleep(TICK_MS);
			} catch (InterruptedException e) {
				return;
			}
			if (textChanged && ++textLength >= SETTLE_TICKS) {
				textChanged = false;
				textLength = 0;
				activity.handler.sendEmptyMessage(ResultHandler.MSG_QUERY);
			}
		}
	}
}
