package com.zalnera.androidpad.ui;

import android.app.Activity;
import android.content.Context;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.CloudControlInfo;
import com.zalnera.androidpad.ui.watchaction.WatchActionManager;

/**
 * Loads the server's switches for the app (cloud control); on the main thread they are kept, the
 * recommend bar shows what they recommend, and a play they ask for is started.
 */
class DeleteAllListener implements Runnable {

	private final MainFragmentActivity activity;

	private final Activity host;

	DeleteAllListener(MainFragmentActivity activity, Activity host) {
		this.activity = activity;
		this.host = host;
	}

	@Override
	public void run() {
		Context context = host.getApplicationContext();
		final CloudControlInfo info = DataProvider.getCloudControl(context);
		host.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				activity.cloudControlInfo = info;
				activity.saveCloudControlPrefs();
				activity.updateRecommendBar();
				if (info != null && WatchActionManager.getInstance().canPlay(info)) {
					activity.pendingPlayInfo = info;
					activity.checkPendingPlay();
				}
			}
		});
	}
}
