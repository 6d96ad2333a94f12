/*
 * Receives share outcomes for the controller and shows a result toast for the platform and error
 * code; OAuth results are ignored here.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import com.zalnera.androidphone.ui.share.ShareHelper;
import com.zalnera.androidphone.ui.share.ShareListener;

class ShareResultListener implements ShareListener {
	
	final BaseMediaController controller;
	
	ShareResultListener(BaseMediaController controller) {
		this.controller = controller;
	}

	@Override
	public void onOAuthResult(int platformType, String oauth) {
	}

	@Override
	public void onShareResult(int platformType, int error, String message) {
		ShareHelper.showShareResultToast(controller.getContext(), platformType, error);
	}

}
