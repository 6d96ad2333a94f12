package com.zalnera.androidpad.ui.category.viprecom;

import android.view.View;

import com.zalnera.android.data.model.ChannelInfo2;

/** A channel of the VIP list was clicked: its detail page opens. */
class ChannelClickListener implements View.OnClickListener {

	private final VIPListAdapter adapter;
	private final ChannelInfo2 channel;

	ChannelClickListener(VIPListAdapter adapter, ChannelInfo2 channel) {
		this.adapter = adapter;
		this.channel = channel;
	}

	@Override
	public void onClick(View v) {
		adapter.openDetail(channel, 0);
	}
}
