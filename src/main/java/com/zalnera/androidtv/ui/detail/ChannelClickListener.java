package com.zalnera.androidtv.ui.detail;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidtv.ui.TVDownloadActivity;
import com.zalnera.androidtv.ui.TVFavoriteActivity;

/** The detail page's side buttons: the right one opens the downloads (its badge counts them), the left one the favorites. */
final class ChannelClickListener implements View.OnClickListener {
	private final TVChannelDetailActivity activity;

	ChannelClickListener(TVChannelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Class<?> screen = v == activity.rightButton ? TVDownloadActivity.class : TVFavoriteActivity.class;
		activity.startActivity(new Intent(activity, screen));
	}
}
