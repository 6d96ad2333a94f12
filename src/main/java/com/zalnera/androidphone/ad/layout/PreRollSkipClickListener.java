package com.zalnera.androidphone.ad.layout;

import android.view.View;

class PreRollSkipClickListener implements View.OnClickListener {

	final PreRollVastAdView preRollAdView;

	PreRollSkipClickListener(PreRollVastAdView preRollAdView) {
		this.preRollAdView = preRollAdView;
	}

	@Override
	public void onClick(View v) {
		// The click only posts message 10; the wrapper's handler acts on it.
		preRollAdView.uiHandler.sendEmptyMessage(10);
	}

}
