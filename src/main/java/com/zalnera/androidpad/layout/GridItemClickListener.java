/*
 * Opens one video's detail page from a grid cell: the click builds a channel record from the
 * video's id and title, then sends it, with the source type as view_from, to the detail activity.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;

/**
 * A cell of a grid row opens its video's detail page, telling the page which list it came from.
 */
class GridItemClickListener implements View.OnClickListener {

	final ListGridViewAdapter adapter;

	private final Context context;

	private final VideoInfo video;

	private final int sourceType;

	final int row;

	GridItemClickListener(ListGridViewAdapter adapter, Context context, VideoInfo video, int sourceType, int row) {
		this.adapter = adapter;
		this.context = context;
		this.video = video;
		this.sourceType = sourceType;
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		// Only the id and title are carried over; no other field of the video is passed to the
		// detail page.
		ChannelInfo2 channel = new ChannelInfo2(video.getId());
		channel.setTitle(video.getTitle());
		Intent intent = new Intent(context, ChannelDetailActivity.class);
		intent.putExtra("detail", channel);
		intent.putExtra("view_from", sourceType);
		context.startActivity(intent);
	}
}
