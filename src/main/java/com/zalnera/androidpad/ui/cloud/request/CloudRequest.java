package com.zalnera.androidpad.ui.cloud.request;

import android.os.Handler;
import android.os.Looper;

/**
 * A request to the account's cloud (favourites, history, subscriptions, points...): run on a pool
 * thread (TaskRunner), it does its callback's job there and hands the result back on the main
 * thread.
 */
public class CloudRequest implements Runnable {

	/** The job of a request and what is done with its result. */
	public interface Callback {
		/** Runs on the pool thread. */
		Object doInBackground();

		/** Runs on the main thread with what doInBackground gave. */
		void onPostExecute(Object result);
	}

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** What the request is for; the callback carries the job. */
	final String name;

	private Callback callback;

	public CloudRequest(String name) {
		this.name = name;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setListener(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		final Callback job = callback;
		if (job == null) {
			return;
		}
		final Object result = job.doInBackground();
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				job.onPostExecute(result);
			}
		});
	}
}
