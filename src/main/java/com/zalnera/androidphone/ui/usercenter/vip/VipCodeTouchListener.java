/*
 * Touch listener that consumes every touch by returning true, so the view's own touch handling
 * never runs.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.view.MotionEvent;
import android.view.View;

class VipCodeTouchListener implements View.OnTouchListener {
	final VipBuyCodeInputActivity activity;

	VipCodeTouchListener(VipBuyCodeInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
