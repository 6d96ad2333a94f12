/*
 * A click listener that posts message 11 to the pre-roll view's message handler, with the ad index
 * as arg1, 0 as arg2 and no object.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class PreRollReplayClickListener implements View.OnClickListener {

	final PreRollVastAdView preRollAdView;

	PreRollReplayClickListener(PreRollVastAdView preRollAdView) {
		this.preRollAdView = preRollAdView;
	}

	@Override
	public void onClick(View v) {
		preRollAdView.messageHandler
				.sendMessage(preRollAdView.messageHandler.obtainMessage(
						11,
						preRollAdView.adIndex, 0, null));
	}

}
