/*
 * Handles load results on the UI thread. Every message that is not dropped hides the loading view;
 * after that, a LOADED one fills the grid and starts paging, and any other shows an error toast.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/** The must-have apps came (the grid and the first page show), failed, or no network (7). */
class MustHandler extends Handler {

	static final int LOADED = 1;

	static final int FAILED = 2;

	static final int NO_NETWORK = 7;

	private final AppMustRecommandActivity activity;

	MustHandler(AppMustRecommandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Results that arrive while the screen is closing are dropped.
		if (activity.isFinishing()) {
			return;
		}
		activity.loadingView.setVisibility(View.GONE);
		if (msg.what == LOADED) {
			LoadAppsTask task = (LoadAppsTask) msg.obj;
			// A task cancelled after it posted its message is still ignored here.
			if (task.cancelled) {
				return;
			}
			activity.allApps.apps = task.all.apps;
			if (task.recommended != null && task.recommended.apps != null) {
				activity.recommendApps.apps = task.recommended.apps;
			}
			activity.refreshGrid();
			// The page counter is reset right before loadNextPage, so the new list is paged from
			// that reset value.
			activity.page = -1;
			activity.loadNextPage();
			activity.footerView.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(activity, msg.what == NO_NETWORK ? R.string.error_net_null : R.string.network_error_msg,
					Toast.LENGTH_SHORT).show();
		}
	}
}
