/*
 * Opens the detail screen for a clicked video tile, passing the tile's VideoInfo tag as the
 * "detail" extra; without a network it shows the activity's error and starts nothing.
 */
package com.zalnera.androidtv.ui;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidtv.ui.detail.TVChannelDetailNewActivity;

/** A video tile of the category list screen: opens its detail page. */
final class ServiceBinder implements View.OnClickListener {
	private final TVCategoryNewActivity activity;

	ServiceBinder(TVCategoryNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Checked before the intent is built, so an offline click never leaves the category
		// screen.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			activity.showError();
			return;
		}
		Intent intent = new Intent(activity, TVChannelDetailNewActivity.class);
		intent.putExtra("detail", (VideoInfo) v.getTag());
		activity.startActivity(intent);
	}
}
