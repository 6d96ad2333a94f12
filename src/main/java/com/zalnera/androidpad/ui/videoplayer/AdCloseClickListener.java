package com.zalnera.androidpad.ui.videoplayer;

import android.view.View;

/**
 * The ad's close button: the overlay goes away and stays closed.
 */
class AdCloseClickListener implements View.OnClickListener {

	private final PlayerAdView view;

	AdCloseClickListener(PlayerAdView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.setClosed(true);
		if (view.getWebView() != null) {
			view.getWebView().stopLoading();
		}
		view.setVisibility(View.GONE);
	}
}
