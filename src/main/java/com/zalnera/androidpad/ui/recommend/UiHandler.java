package com.zalnera.androidpad.ui.recommend;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/**
 * The recommend screen's main-thread side: a finished load ends the refresh (a failed first one
 * says so), and without a network the screen says that.
 */
class UiHandler extends Handler {

	static final int REFRESH_NETWORK = 7;

	private final RecommendActivity activity;

	UiHandler(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case REFRESH_NETWORK:
			activity.loadingView.setVisibility(View.GONE);
			activity.listView.onRefreshComplete();
			Toast.makeText(activity, R.string.networkerror, Toast.LENGTH_SHORT).show();
			break;
		case LoadThread.LOADED:
		case LoadThread.FAILED:
			if (msg.obj != activity.loadThread) {
				return;
			}
			activity.loadThread = null;
			activity.loadingView.setVisibility(View.GONE);
			activity.listView.onRefreshComplete();
			if (msg.what == LoadThread.LOADED) {
				activity.dataLoaded = true;
			} else if (!activity.dataLoaded) {
				Toast.makeText(activity, R.string.data_error_msg, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
