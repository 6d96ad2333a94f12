package com.zalnera.androidpad.ui.detail;

import android.view.View;

/** The subscribe button subscribes to or unsubscribes from the channel. */
class SubscribeClickListener implements View.OnClickListener {

	private final ChannelDetailActivity activity;

	SubscribeClickListener(ChannelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleSubscribe((android.widget.ImageButton) v);
	}
}
