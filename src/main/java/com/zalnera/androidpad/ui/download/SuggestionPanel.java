/*
 * A main-looper handler for the series download screen that receives load results, e.g. from
 * SeriesLoadTask. It stores the channel on the activity and shows the download list, forwards
 * video lists, and on failure shows a toast and closes the screen.
 */
package com.zalnera.androidpad.ui.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

/** 1: the channel came (obj) and its download list shows; 2: a series' videos came; 3: loading failed. */
class SuggestionPanel extends Handler {

	static final int MSG_CHANNEL = 1;
	static final int MSG_SERIES = 2;
	static final int MSG_FAILED = 3;

	private final DownloadSeriesSelectActivity activity;

	SuggestionPanel(DownloadSeriesSelectActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// Messages that arrive after the screen began finishing are dropped.
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_CHANNEL:
			activity.seriesData = (ChannelInfo) msg.obj;
			// seriesData and hasSeries are both set before showDownloadFragment runs.
			activity.hasSeries = activity.seriesData.isSeries();
			activity.showDownloadFragment();
			break;
		case MSG_SERIES:
			activity.onSeriesListLoaded((ArrayList<VideoInfo>) msg.obj);
			break;
		// Any code other than 1 or 2, MSG_FAILED included, ends here.
		default:
			Toast.makeText(activity, R.string.detail_get_channel_info_fail, Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		}
	}
}
