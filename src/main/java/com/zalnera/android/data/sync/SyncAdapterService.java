/*
 * Started service that runs at most one SyncThread per user, tracked in syncThreads, a map that
 * both this class and SyncCallback lock before changing it. When the last thread stops,
 * SyncCallback broadcasts ACTION_SYNC_FINISH and stops the service.
 */
package com.zalnera.android.data.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.LogUtils;

import java.util.HashMap;

public class SyncAdapterService extends Service {

	public static final String ACTION_SYNC_FINISH = "com.zalnera.android.ACTION_SYNC_FINISH";
	public static final String EXTRA_USER = "user";
	public static final String EXTRA_POST_DATA_TO_SERVER = "extra_post_data_to_server";

	HashMap<String, SyncThread> syncThreads;
	FavoritesManager favoritesManager;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound and is driven only by start requests.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		syncThreads = new HashMap<String, SyncThread>();
		favoritesManager = FavoritesManager.getInstance(this);
	}

	final void sendSyncFinish(String user) {
		Intent intent = new Intent(ACTION_SYNC_FINISH);
		intent.putExtra(EXTRA_USER, user);
		sendBroadcast(intent);
	}

	private void startSync(String user, boolean postDataToServer) {
		SyncThread syncThread = new SyncThread(getApplicationContext(), user, postDataToServer);
		syncThread.setListener(new SyncCallback(this));
		// Registered before start so onSyncStopped can remove the entry; both callers run inside
		// the syncThreads lock.
		syncThreads.put(user, syncThread);
		syncThread.start();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		LogUtils.error("onStart");
		if (intent != null) {
			String intentUser = intent.getStringExtra(EXTRA_USER);
			// Finishes at once unless the user is logged in and the extra names the current
			// username; a missing extra broadcasts a null user.
			if (!AccountPreferences.getLogin(getApplicationContext()) || TextUtils.isEmpty(intentUser)
					|| !intentUser.equals(AccountPreferences.getUsername(getApplicationContext()))) {
				sendSyncFinish(intentUser);
			} else {
				boolean postDataToServer = false;
				if (intent.hasExtra(EXTRA_POST_DATA_TO_SERVER)) {
					postDataToServer = intent.getBooleanExtra(EXTRA_POST_DATA_TO_SERVER, false);
				}
				synchronized (syncThreads) {
					SyncThread syncThread = syncThreads.get(intentUser);
					if (syncThread == null) {
						startSync(intentUser, postDataToServer);
					} else {
						// A thread that has stopped running is interrupted and replaced; a running
						// one is only marked pending, so no second thread starts here for that
						// user.
						if (!syncThread.isRunning()) {
							syncThread.interrupt();
							startSync(intentUser, postDataToServer);
						} else {
							syncThread.setPending(true);
						}
					}
				}
			}
		}
	}
}
