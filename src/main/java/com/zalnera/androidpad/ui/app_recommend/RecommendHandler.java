/*
 * Handles the recommended-app load on the UI thread. Every message that is not dropped hides the
 * loading view; a LOADED one then either fills the list or, when the result is missing, shows a
 * network error.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/** The recommended apps came (they are listed), failed, or no network (17). */
class RecommendHandler extends Handler {

	static final int LOADED = 1;

	static final int NO_NETWORK = 17;

	private final AppRecommendActivity activity;

	RecommendHandler(AppRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		activity.loadingView.setVisibility(View.GONE);
		if (msg.what == LOADED) {
			RecommendLoadTask task = (RecommendLoadTask) msg.obj;
			// A task cancelled after posting is dropped here too.
			if (task.cancelled) {
				return;
			}
			if (task.result != null && task.result.apps != null) {
				activity.appList.apps = task.result.apps;
				activity.refreshAdapter();
				return;
			}
			Toast.makeText(activity, R.string.network_error_msg, Toast.LENGTH_SHORT).show();
		} else if (msg.what == NO_NETWORK) {
			Toast.makeText(activity, R.string.error_net_null, Toast.LENGTH_SHORT).show();
		}
	}
}
