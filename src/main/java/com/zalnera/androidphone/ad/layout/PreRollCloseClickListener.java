/*
 * A click listener that sends the pre-roll ad view on to its next ad through playNextAd.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class PreRollCloseClickListener implements View.OnClickListener {

	final PreRollVastAdView preRollAdView;

	PreRollCloseClickListener(PreRollVastAdView preRollAdView) {
		this.preRollAdView = preRollAdView;
	}

	@Override
	public void onClick(View v) {
		preRollAdView.playNextAd();
	}

}
