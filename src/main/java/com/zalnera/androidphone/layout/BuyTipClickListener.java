package com.zalnera.androidphone.layout;

import android.view.View;

/**
 * The button of the player's buy tips (trial, Dolby, limit): it opens the VIP centre, or the sign-in
 * first.
 */
class BuyTipClickListener implements View.OnClickListener {

	final VideoPlayerFragment fragment;

	BuyTipClickListener(VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openVipCenter();
	}
}
