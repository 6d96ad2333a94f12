/*
 * Opens ChannelDetailActivity for the channel held by the CategoryViewHolder set as the clicked
 * view's tag, and marks the source with view_from 2.
 */
package com.zalnera.androidpad.ui.category.viprecom;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.androidpad.ui.category.CategoryViewHolder;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;

/** A channel of the list was clicked: its detail page opens (the cell's tag holds its channel). */
class CategoryClickListener implements View.OnClickListener {

	private final VIPRecomMoreActivity activity;

	CategoryClickListener(VIPRecomMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clicks on a view with no holder tag, or on a holder with no channel, are ignored.
		if (!(v.getTag() instanceof CategoryViewHolder) || ((CategoryViewHolder) v.getTag()).channelInfo == null) {
			return;
		}
		ChannelInfo2 channel = ((CategoryViewHolder) v.getTag()).channelInfo;
		Intent intent = new Intent(activity, ChannelDetailActivity.class);
		// The whole ChannelInfo2 object goes into the extra, so it must be a type an Intent can
		// carry (Parcelable or Serializable).
		intent.putExtra("detail", channel);
		intent.putExtra("view_from", 2);
		activity.startActivity(intent);
	}
}
