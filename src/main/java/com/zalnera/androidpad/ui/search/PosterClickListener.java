package com.zalnera.androidpad.ui.search;

import android.view.View;

import com.zalnera.android.data.model.ChannelInfo2;

/** A result's poster was clicked: the listener gets the channel with its page and place in the page. */
class PosterClickListener implements View.OnClickListener {

	private final LongVideoListAdapter adapter;
	private final ChannelInfo2 channel;
	private final int pageNumber;
	private final int index;

	PosterClickListener(LongVideoListAdapter adapter, ChannelInfo2 channel, int pageNumber, int index) {
		this.adapter = adapter;
		this.channel = channel;
		this.pageNumber = pageNumber;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemSelect(0, channel.getVid(), channel.getType(), pageNumber, index, false);
		}
	}
}
