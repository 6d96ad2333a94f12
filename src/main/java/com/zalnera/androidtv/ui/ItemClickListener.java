/*
 * Checks connectivity first: when offline it shows the activity's error and opens nothing.
 * Otherwise it stores the tile as selectedView and starts TVChannelDetailActivity with the tile's
 * tag as the "detail" extra.
 */
package com.zalnera.androidtv.ui;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelItem;
import com.zalnera.android.util.ConnectionChecker;
import com.zalnera.androidtv.ui.detail.TVChannelDetailActivity;

/** A tile of the sports category screen: opens the detail page of its ChannelItem. */
final class ItemClickListener implements View.OnClickListener {
	private final TVCategorySportsActivity activity;

	ItemClickListener(TVCategorySportsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!ConnectionChecker.isConnected(activity)) {
			activity.showError();
			return;
		}
		activity.selectedView = v;
		Intent intent = new Intent(activity, TVChannelDetailActivity.class);
		// The tile's tag must be a ChannelItem, or this cast throws.
		intent.putExtra("detail", (ChannelItem) v.getTag());
		activity.startActivity(intent);
	}
}
