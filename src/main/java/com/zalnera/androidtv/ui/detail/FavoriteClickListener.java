package com.zalnera.androidtv.ui.detail;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidtv.ui.TVDownloadActivity;

/** The downloads button of the episode popup's download tab (it shows their count): opens the downloads. */
final class FavoriteClickListener implements View.OnClickListener {
	private final TVChannelDetailNewActivity activity;

	FavoriteClickListener(TVChannelDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.needsRefocus = true;
		activity.startActivity(new Intent(activity, TVDownloadActivity.class));
	}
}
