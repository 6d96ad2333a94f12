package com.zalnera.androidphone.ui.download;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

/**
 * Loads the channel detail by vid on a ThreadPool thread. The detail is stored on the activity
 * before message 1000 is sent; a missing network, a failed request or an empty reply sends 1001.
 */
class LoadDetailTask implements Runnable {
	final DownloadSeriesSelectActivity activity;
	final long vid;

	LoadDetailTask(DownloadSeriesSelectActivity activity, long vid) {
		this.activity = activity;
		this.vid = vid;
	}

	@Override
	public void run() {
		ChannelDetailInfo detail = null;
		if (NetworkUtils.isNetworkAvailable(activity)) {
			try {
				detail = DataService.get(activity).getChannelDetailByVid(vid);
			} catch (Exception e) {
				LogUtils.error("load channel detail error: " + e);
			}
		}
		if (detail == null) {
			activity.handler.sendEmptyMessage(SeriesHandler.MSG_DETAIL_FAILED);
			return;
		}
		activity.channelDetail = detail;
		activity.handler.sendEmptyMessage(SeriesHandler.MSG_DETAIL_LOADED);
	}
}
