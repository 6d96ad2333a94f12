/*
 * Closes the screen when the mask's back button is tapped; the mask's context must be an Activity,
 * or the cast throws ClassCastException.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.app.Activity;
import android.view.View;

class MaskBackClickListener implements View.OnClickListener {

	final LiveVideoMaskView maskView;
	
	MaskBackClickListener(LiveVideoMaskView maskView) {
		this.maskView = maskView;
	}
	
	@Override
	public void onClick(View v) {
		((Activity) maskView.context).finish();
	}

}
