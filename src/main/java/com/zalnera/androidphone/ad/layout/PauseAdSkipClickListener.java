package com.zalnera.androidphone.ad.layout;

import android.view.View;

class PauseAdSkipClickListener implements View.OnClickListener {

	final PauseVastAdView pauseAdView;

	PauseAdSkipClickListener(PauseVastAdView pauseAdView) {
		this.pauseAdView = pauseAdView;
	}

	@Override
	public void onClick(View v) {
		// The click only posts message 9; the control handler acts on it.
		pauseAdView.controlHandler.sendEmptyMessage(9);

	}

}
