/*
 * A click listener that posts empty message 11 to the pre-roll view's UI handler and then toggles
 * the detail button. Only VISIBLE becomes GONE, so an INVISIBLE button turns VISIBLE.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class PreRollInfoClickListener implements View.OnClickListener {

	final PreRollVastAdView preRollAdView;

	PreRollInfoClickListener(PreRollVastAdView preRollAdView) {
		this.preRollAdView = preRollAdView;
	}

	@Override
	public void onClick(View v) {
		preRollAdView.uiHandler.sendEmptyMessage(11);
		preRollAdView.detailButton
				.setVisibility(preRollAdView.detailButton.getVisibility() == View.VISIBLE ? View.GONE
						: View.VISIBLE);
	}

}
