/*
 * While started, asks the one-game panel to refresh its download state once a second through a
 * main-thread handler, rescheduling itself after each refresh until stop.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Every second, until stopped, the one-game panel reads its download's state again. */
class TaskStateHelper extends DownloadStateHelper implements Runnable {

	private static final long PERIOD = 1000;

	private final GameCenter2OneItemDownloadLayout layout;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean running;

	TaskStateHelper(GameCenter2OneItemDownloadLayout layout, Context context) {
		this.layout = layout;
	}

	@Override
	void start() {
		// A second start while running is ignored, so only one chain of callbacks is queued.
		if (!running) {
			running = true;
			handler.postDelayed(this, PERIOD);
		}
	}

	@Override
	void stop() {
		running = false;
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		if (!running) {
			return;
		}
		layout.refreshState();
		handler.postDelayed(this, PERIOD);
	}
}
