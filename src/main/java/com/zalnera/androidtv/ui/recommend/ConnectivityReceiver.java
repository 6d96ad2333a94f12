package com.zalnera.androidtv.ui.recommend;

import android.content.Intent;
import android.widget.Toast;

import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidpad.update.UpdateManager;
import com.zalnera.androidpad.update.UpdateProgressActivity;
import com.zalnera.androidtv.R;

/**
 * The home screen's "update" button: off the main thread, the network is checked; with a newer
 * version known the update starts, else the screen hears the check is done and says so.
 */
final class ConnectivityReceiver extends Thread {
	private final TVRecommendActivity activity;

	ConnectivityReceiver(TVRecommendActivity activity) {
		super("tv-update-check");
		this.activity = activity;
	}

	@Override
	public void run() {
		final boolean online = NetworkUtil.isNetworkAvailable(activity);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!online) {
					activity.showError();
				} else if (UpdateManager.needUpdate) {
					activity.startActivity(new Intent(activity, UpdateProgressActivity.class));
				} else {
					activity.onUpdateChecked();
					Toast.makeText(activity, R.string.tv_update_newest, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
