package com.zalnera.androidpad.ui.entertainment.columns;

import android.view.View;

/** The account's follow state of the channel, asked when the page shows: followed, or the button as the channel's entry says. */
class ChannelSubPageCallback implements ChannelRequestCallback {

	private final MyChannelDetailActivity activity;

	ChannelSubPageCallback(MyChannelDetailActivity activity, String uid, String channelId) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success, Object data) {
		if (activity.isFinishing()) {
			return;
		}
		activity.loadingView.setVisibility(View.GONE);
		if (success && Boolean.TRUE.equals(data)) {
			activity.showSubscribed();
		} else {
			activity.updateFollowButton();
		}
	}
}
