package com.zalnera.androidpad.ui.entertainment.columns;

import android.widget.Toast;

import com.zalnera.androidpad.R;

/** The answer to following or leaving the channel: the button shows the state the service gives; a failure leaves it as it was. */
class ChannelFollowCallback implements ChannelRequestCallback {

	private final MyChannelDetailActivity activity;

	ChannelFollowCallback(MyChannelDetailActivity activity, String account, String channelId) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success, Object data) {
		if (activity.isFinishing()) {
			return;
		}
		if (!success || !(data instanceof Boolean)) {
			activity.followButton.setEnabled(true);
			Toast.makeText(activity, R.string.network_exception_message, Toast.LENGTH_SHORT).show();
		} else if ((Boolean) data) {
			activity.showSubscribed();
		} else {
			activity.showUnsubscribed();
		}
	}
}
