/*
 * Opens MyChannelDetailActivity for a related channel shown in the select fragment, passing the
 * item and two more extras.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.follow.ChannelFollowItem;
import com.zalnera.androidpad.ui.entertainment.columns.MyChannelDetailActivity;

/** A related channel opens its page. */
class ChannelItemClickListener implements View.OnClickListener {

	private final DetailSelectFragment fragment;
	private final ChannelFollowItem item;

	ChannelItemClickListener(DetailSelectFragment fragment, ChannelFollowItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The intent is built with fragment.resolveContext(), but it is started through the
		// fragment; the two extra values are passed as they stand.
		Intent intent = new Intent(fragment.resolveContext(), MyChannelDetailActivity.class);
		intent.putExtra("entertainment_follow", item);
		intent.putExtra("entertainment_view_visiable", 1);
		intent.putExtra("view_from", 33);
		fragment.startActivity(intent);
	}
}
