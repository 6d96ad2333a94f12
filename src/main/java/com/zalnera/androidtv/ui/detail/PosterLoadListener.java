package com.zalnera.androidtv.ui.detail;

import android.view.View;

import com.zalnera.android.util.imageloader.AsyncImageView;

/** The new detail page's poster came: it is kept at its own size (its drawing copied). */
final class PosterLoadListener implements AsyncImageView.OnLoadingCompleteListener {
	private final TVChannelDetailNewActivity activity;

	PosterLoadListener(TVChannelDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean result, View view) {
		if (result) {
			activity.capturePoster();
		}
	}
}
