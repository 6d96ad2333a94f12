/*
 * Each poster gets its own listener holding that poster's VideoInfo. A click builds a ChannelInfo2
 * from the video's id and title and starts ChannelDetailActivity from the adapter's context.
 */
package com.zalnera.androidpad.ui;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;

/**
 * A poster of the recommend strip opens its video's detail page.
 */
class HorizontalItemClickListener implements View.OnClickListener {

	private final RecommendHorizontalAdapter adapter;

	/**
	 * The poster's video, fixed when the listener is made for that poster.
	 */
	private final VideoInfo detail;

	HorizontalItemClickListener(RecommendHorizontalAdapter adapter, VideoInfo detail) {
		this.adapter = adapter;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ChannelDetailActivity.class);
		// Only the id and the title are carried over into the channel passed as the "detail"
		// extra.
		ChannelInfo2 channel = new ChannelInfo2(detail.getId());
		channel.setTitle(detail.getTitle());
		intent.putExtra("detail", channel);
		intent.putExtra("view_from", 0);
		adapter.context.startActivity(intent);
	}
}
