/*
 * A click listener that posts message 11 to the pause ad view's message handler, with the ad index
 * as arg1, 0 as arg2 and no object.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class PauseAdMessageClickListener implements View.OnClickListener {

	final PauseVastAdView pauseAdView;

	PauseAdMessageClickListener(PauseVastAdView pauseAdView) {
		this.pauseAdView = pauseAdView;
	}

	@Override
	public void onClick(View v) {
		pauseAdView.messageHandler
				.sendMessage(pauseAdView.messageHandler.obtainMessage(
						11,
						pauseAdView.adIndex, 0, null));
	}

}
