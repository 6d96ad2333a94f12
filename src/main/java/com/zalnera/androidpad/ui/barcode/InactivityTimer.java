package com.zalnera.androidpad.ui.barcode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Closes the scan screen after five minutes without a scan while it is in front. */
final class InactivityTimer {

	static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finisher = new Runnable() {
		@Override
		public void run() {
			activity.finish();
		}
	};
	private boolean paused;

	InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	/** Something happened on the screen: the five minutes start again. */
	void onActivity() {
		handler.removeCallbacks(finisher);
		if (!paused) {
			handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
		}
	}

	void onPause() {
		paused = true;
		handler.removeCallbacks(finisher);
	}

	void onResume() {
		paused = false;
		onActivity();
	}

	void shutdown() {
		paused = true;
		handler.removeCallbacks(finisher);
	}
}
