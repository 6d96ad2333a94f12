package com.zalnera.androidphone.ui.download;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Shows the outcome of the detail load on the UI thread: 1000 the series (channelDetail is set),
 * 1001 the empty view. Messages that arrive after the activity is gone are dropped.
 */
class SeriesHandler extends Handler {
	static final int MSG_DETAIL_LOADED = 1000;
	static final int MSG_DETAIL_FAILED = 1001;

	private final WeakReference<DownloadSeriesSelectActivity> activityRef;

	SeriesHandler(DownloadSeriesSelectActivity activity) {
		this.activityRef = new WeakReference<DownloadSeriesSelectActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		DownloadSeriesSelectActivity activity = activityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (activity.progressView != null) {
			activity.progressView.setVisibility(View.GONE);
		}
		switch (msg.what) {
		case MSG_DETAIL_LOADED:
			if (activity.channelDetail != null) {
				activity.showSeries();
			} else {
				activity.showEmptyView();
			}
			break;
		case MSG_DETAIL_FAILED:
			activity.showEmptyView();
			break;
		default:
			break;
		}
	}
}
