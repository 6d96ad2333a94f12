/*
 * Turns a click on a recommended item into the programme detail screen: a ChannelInfo2 carrying
 * the item's vid and title goes to ChannelDetailActivity in the "detail" extra, with "view_from"
 * set to 0.
 */
package com.zalnera.androidpad.ui;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.RecommendItem;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;

/** The recommend bar opens the detail page of the programme it recommends. */
class OnVideoSelectListener implements View.OnClickListener {

	private final MainFragmentActivity activity;

	private final RecommendItem item;

	OnVideoSelectListener(MainFragmentActivity activity, RecommendItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Only vid and title are copied, so the detail screen gets no other field of the item.
		ChannelInfo2 channel = new ChannelInfo2();
		channel.setVid(item.getVid());
		channel.setTitle(item.getTitle());
		Intent intent = new Intent(activity, ChannelDetailActivity.class);
		intent.putExtra("detail", channel);
		intent.putExtra("view_from", 0);
		activity.startActivity(intent);
	}
}
