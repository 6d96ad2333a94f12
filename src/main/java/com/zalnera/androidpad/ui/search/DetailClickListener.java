package com.zalnera.androidpad.ui.search;

import android.view.View;

import com.zalnera.android.data.model.ChannelInfo2;

/** The "more" tag of a result row: the listener gets the row's channel. */
class DetailClickListener implements View.OnClickListener {

	private final LongVideoListAdapter adapter;
	private final ChannelInfo2 channel;

	DetailClickListener(LongVideoListAdapter adapter, ChannelInfo2 channel) {
		this.adapter = adapter;
		this.channel = channel;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemSelect(0, channel.getVid(), channel.getType(), 0, 0, false);
		}
	}
}
