/*
 * Runs one sync of history records for a user in its own thread, then reports the boolean outcome
 * to a SyncCallback. run returns false at once when there is no context, no username or no login.
 * Otherwise it hands the category to SyncThread.sync against the shared SyncStore. The result is
 * delivered through a SyncResultRunnable posted to the main looper.
 */
package com.zalnera.androidphone.ui.history;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.sync.SyncThread;

public class HistorySyncThread extends Thread {

	private Context context = null;
	private String username = "";
	private String category = "";
	SyncCallback listener = null;

	public HistorySyncThread(Context context, String username,
			SyncCallback listener) {
		// The two-argument form uses the "Recent" category.
		this(context, username, "Recent", listener);
	}

	public HistorySyncThread(Context context, String username,
			String category, SyncCallback listener) {
		this.context = context;
		this.listener = listener;
		this.username = username;
		this.category = category;
	}

	private void notifyResult(boolean success) {
		if (listener != null || context == null) {
			// Posting to the main looper makes the callback run on the UI thread, not on this
			// worker thread.
			Handler handler = new Handler(context.getMainLooper());
			handler.post(new SyncResultRunnable(this, success));
		}
	}

	@Override
	public void run() {
		// These checks run on the worker thread before any store access, and each one reports
		// failure.
		if (context == null || TextUtils.isEmpty(username) || !AccountPreferences.getLogin(context)) {
			notifyResult(false);
			return;
		}
		
		SyncStore mSyncStore = SyncStore.getInstance(context);
		SyncThread thread = new SyncThread(context, username, false);
		boolean result = thread.sync(mSyncStore, category);
		notifyResult(result);
	}
}
