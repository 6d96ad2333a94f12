package com.zalnera.androidtv.ui.detail;

import com.zalnera.android.data.i.OnDemandVideo;

/** Hands the video that DetailDataHelper.fetchDetail fetched (or its failure) to the new detail page. */
final class DetailLoadCallback {
	private final TVChannelDetailNewActivity activity;

	DetailLoadCallback(TVChannelDetailNewActivity activity) {
		this.activity = activity;
	}

	void onLoaded(OnDemandVideo video) {
		activity.handler.obtainMessage(PageHandler.MSG_DETAIL, video).sendToTarget();
	}

	void onFailed(String message) {
		activity.handler.obtainMessage(PageHandler.MSG_DETAIL_FAILED, message).sendToTarget();
	}
}
