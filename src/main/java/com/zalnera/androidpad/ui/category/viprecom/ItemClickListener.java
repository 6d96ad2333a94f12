/*
 * Opens ChannelDetailActivity for a cover's video, starting it from the adapter's context and
 * marking the source with view_from 0.
 */
package com.zalnera.androidpad.ui.category.viprecom;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;

/** A cover was clicked: the detail page of its video opens. */
class ItemClickListener implements View.OnClickListener {

	private final VIPRecomCoverAdapter adapter;
	private final VideoItem item;

	ItemClickListener(VIPRecomCoverAdapter adapter, VideoItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ChannelDetailActivity.class);
		// A ChannelInfo2 is built from the video's id alone, not from the whole cover item, so
		// only the id reaches the detail screen from here.
		intent.putExtra("detail", new ChannelInfo2(item.getId()));
		intent.putExtra("view_from", 0);
		adapter.context.startActivity(intent);
	}
}
