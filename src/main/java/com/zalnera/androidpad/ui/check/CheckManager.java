package com.zalnera.androidpad.ui.check;

import android.content.Context;

import com.zalnera.androidphone.ui.check.CancelToken;
import com.zalnera.androidphone.ui.check.CheckManager$Unit;
import com.zalnera.androidphone.ui.check.CheckResult;

/**
 * The pad's client check: the phone's CheckManager runs the units, zips their logs and uploads
 * the zip; this class hands it the pad screens' callbacks.
 */
public final class CheckManager {

	private static CheckManager instance;

	private final com.zalnera.androidphone.ui.check.CheckManager manager;

	private CheckManager(com.zalnera.androidphone.ui.check.CheckManager manager) {
		this.manager = manager;
	}

	/** Makes the folder the check logs are written to. */
	public static void init() {
		com.zalnera.androidphone.ui.check.CheckManager.prepareLogDir();
	}

	/** Null until it is first called with a context, like the phone's. */
	public static synchronized CheckManager getInstance(Context context) {
		if (instance == null) {
			com.zalnera.androidphone.ui.check.CheckManager manager = com.zalnera.androidphone.ui.check.CheckManager
					.getInstance(context);
			if (manager != null) {
				instance = new CheckManager(manager);
			}
		}
		return instance;
	}

	/** A new run of the app: the temporary logs of the last check are deleted. */
	public void start() {
		manager.deleteTempLogs();
	}

	/** Runs the units in order on the thread pool; the token stops the run between units. */
	public void check(CheckManager$Unit[] units, CheckCallback callback, CancelToken token) {
		manager.runChecks(units, new Relay(callback), token);
	}

	/**
	 * Uploads the zip of a check under the feedback id the user gave; an id that is not a number
	 * is an error and nothing is sent.
	 */
	public void upload(String logFile, CheckCallback callback, String id) {
		int feedbackId;
		try {
			feedbackId = Integer.parseInt(id == null ? "" : id.trim());
		} catch (NumberFormatException e) {
			callback.onError(e);
			return;
		}
		manager.uploadFeedback(feedbackId, logFile, new Relay(callback));
	}

	/** The phone's callback, passed on to the pad's. */
	static final class Relay implements com.zalnera.androidphone.ui.check.CheckCallback {

		private final CheckCallback callback;

		Relay(CheckCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onResult(CheckResult r) {
			callback.onResult(r);
		}

		@Override
		public void onError(Exception e) {
			callback.onError(e);
		}

		@Override
		public void onSuccess(String jsonString) {
			callback.onMessage(jsonString);
		}

		@Override
		public void onFileReady(String logFile) {
			callback.onProgress(logFile);
		}
	}
}
