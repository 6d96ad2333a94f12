/*
 * Implements SubviewContract's click callback by building an explicit intent for
 * TVChannelDetailActivity. The intent carries the ChannelItem and the tab id as extras and is
 * started from the stored activity.
 */
package com.zalnera.androidtv.ui;

import android.content.Context;
import android.content.Intent;

import com.zalnera.android.data.model.ChannelItem;
import com.zalnera.androidtv.ui.detail.TVChannelDetailActivity;
import com.zalnera.androidtv.view.SubviewContract;

/** A poster of TVCategoryActivity's list clicked: its detail page opens (view_from: the list's tab). */
final class GridClickListener implements SubviewContract {
	private final TVCategoryActivity activity;

	GridClickListener(TVCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClicked(Context context, ChannelItem item, int tabId) {
		// The context passed in is not used; the stored activity builds and starts the intent.
		Intent intent = new Intent(activity, TVChannelDetailActivity.class);
		intent.putExtra("detail", item);
		intent.putExtra("view_from", tabId);
		activity.startActivity(intent);
	}
}
