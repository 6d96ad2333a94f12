/*
 * Defers a play request: it holds the channel, video and reload flag and hands them to the
 * activity's dispatchPlay when the layout's action fires.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.ui.detail.layout.ActionCallback;

class DetailAction implements ActionCallback {
	final VodDetailActivity activity;
	final Video video;
	final ChannelDetailInfo info;
	final boolean forceReload;

	DetailAction(VodDetailActivity activity, ChannelDetailInfo info,
			Video video, boolean forceReload) {
		this.activity = activity;
		this.info = info;
		this.video = video;
		this.forceReload = forceReload;
	}

	@Override
	public void onAction() {
		activity.dispatchPlay(info, video, forceReload);
	}
}
