/*
 * Click handler that stops the mask view's controller when one is set; with no controller the
 * click does nothing.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

class MaskCloseClickListener implements View.OnClickListener {

	final LiveVideoMaskView maskView;
	
	MaskCloseClickListener(LiveVideoMaskView maskView) {
		this.maskView = maskView;
	}
	
	@Override
	public void onClick(View v) {
		if (maskView.controller != null) {
			maskView.controller.onStop();
		}
	}

}
