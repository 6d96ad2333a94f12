package com.zalnera.androidpad.ui.search;

import android.view.View;

import com.zalnera.android.data.model.ChannelInfo2;

/** A video result was clicked: the adapter's item listener gets it with its place in the list. */
class VideoItemClickListener implements View.OnClickListener {

	private final SearchResultAdapter adapter;
	private final ChannelInfo2 channel;
	private final int position;

	VideoItemClickListener(SearchResultAdapter adapter, ChannelInfo2 channel, int position) {
		this.adapter = adapter;
		this.channel = channel;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.locked || adapter.itemListener == null) {
			return;
		}
		adapter.itemListener.onItemSelect(1, channel.getVid(), channel.getType(), 0, position, false);
	}
}
