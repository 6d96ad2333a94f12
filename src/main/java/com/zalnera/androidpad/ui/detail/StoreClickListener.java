package com.zalnera.androidpad.ui.detail;

import android.view.View;

/** The favourite button adds or removes the channel. */
class StoreClickListener implements View.OnClickListener {

	private final ChannelDetailActivity activity;

	StoreClickListener(ChannelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleStore((android.widget.ImageButton) v);
	}
}
