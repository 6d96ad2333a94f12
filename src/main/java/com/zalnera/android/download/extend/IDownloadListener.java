package com.zalnera.android.download.extend;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Hears one download task: added (with its id, or -1 when it could not be added), started, its
 * progress (speed and the done share 0..1), paused, done, failed (with a reason) and deleted.
 */
public interface IDownloadListener {

	void onTaskAdd(int id);

	void onStart(int id);

	void onProgress(int id, float speed, float percent);

	void onPause(int id);

	void onSuccess(int id);

	void onFailure(int id, int reason);

	void onDelete(int id);

	/** A listener that hears nothing; its users override what they need. */
	class SimpleOnDownloadListener implements IDownloadListener {
		@Override
		public void onTaskAdd(int id) {
		}

		@Override
		public void onStart(int id) {
		}

		@Override
		public void onProgress(int id, float speed, float percent) {
		}

		@Override
		public void onPause(int id) {
		}

		@Override
		public void onSuccess(int id) {
		}

		@Override
		public void onFailure(int id, int reason) {
		}

		@Override
		public void onDelete(int id) {
		}
	}

	/** Hears that the tasks a pause asked for have all stopped. */
	interface IAllPausedListener {
		void onAllPaused();
	}

	/**
	 * Asks the user before a download goes on over a mobile network: the first listener goes on,
	 * the second cancels; show tells whether the question is to be shown.
	 */
	interface IDownloadAlertListener {
		void onAlert(Context context, DialogInterface.OnClickListener positive,
				DialogInterface.OnClickListener negative, boolean show);
	}
}
