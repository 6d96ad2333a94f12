/*
 * Opens MyChannelDetailActivity for the channel card attached to a comment row, passing the
 * ChannelFollowItem as the "entertainment_follow" extra.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.channel.ChannelFollowItem;
import com.zalnera.androidpad.ui.entertainment.columns.MyChannelDetailActivity;

/** The channel card of a comment was clicked: that channel's page opens. */
class ChannelClickListener implements View.OnClickListener {

	private final CommentItemView view;
	private final ChannelFollowItem item;

	ChannelClickListener(CommentItemView view, ChannelFollowItem item) {
		this.view = view;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The row view's context both builds the intent and starts it, because this listener holds
		// no activity of its own.
		Intent intent = new Intent(view.getContext(), MyChannelDetailActivity.class);
		intent.putExtra("entertainment_follow", item);
		view.getContext().startActivity(intent);
	}
}
