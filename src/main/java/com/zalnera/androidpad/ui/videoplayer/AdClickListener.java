package com.zalnera.androidpad.ui.videoplayer;

import android.view.View;

/**
 * A tap on the player's image ad opens what the ad advertises.
 */
class AdClickListener implements View.OnClickListener {

	private final PlayerAdView view;

	AdClickListener(PlayerAdView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.getAdView() != null) {
			view.getAdView().onAdClicked();
		}
	}
}
