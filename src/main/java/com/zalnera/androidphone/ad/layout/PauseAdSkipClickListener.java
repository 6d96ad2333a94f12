package com.zalnera.androidphone.ad.layout;

import android.view.View;

class PauseAdSkipClickListener implements View.OnClickListener {

	final PauseVastAdView pauseAdView;

	PauseAdSkipClickListener(PauseVastAdView pauseAdView) {
		this.pauseAdView = pauseAdView;
	}

	@Override
	public void onClick(View v) {
		// The click only posts message 9; the wrapper's handler acts on it.
		pauseAdView.uiHandler.sendEmptyMessage(9);

	}

}
