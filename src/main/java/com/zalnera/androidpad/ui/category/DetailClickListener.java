/*
 * Opens the detail page of the channel whose cell was clicked.
 */
package com.zalnera.androidpad.ui.category;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;

/** A channel of the list was clicked: its detail page opens. */
class DetailClickListener implements View.OnClickListener {

	private final CategoryListActivity activity;

	DetailClickListener(CategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A cell whose tag is not a holder, or whose holder has no channel yet, ignores the click.
		if (!(v.getTag() instanceof CategoryViewHolder) || ((CategoryViewHolder) v.getTag()).channelInfo == null) {
			return;
		}
		Intent intent = new Intent(activity, ChannelDetailActivity.class);
		intent.putExtra("detail", ((CategoryViewHolder) v.getTag()).channelInfo);
		// view_from 2 matches the other openers of the category screens.
		intent.putExtra("view_from", 2);
		activity.startActivity(intent);
	}
}
