/*
 * Forwards a pay button tap to the mask's controller by calling onStart, and does nothing while
 * the controller is still null.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

class MaskPayClickListener implements View.OnClickListener {

	final LiveVideoMaskView maskView;
	
	MaskPayClickListener(LiveVideoMaskView maskView) {
		this.maskView = maskView;
	}
	
	@Override
	public void onClick(View v) {
		if (maskView.controller != null) {
			maskView.controller.onStart();
		}
	}

}
