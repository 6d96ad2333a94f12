package com.zalnera.androidpad.layout;

import android.view.View;

import com.zalnera.android.util.NetworkUtil;

/**
 * The download toggle (shown for a programme of several episodes): the episode list opens; on
 * mobile data the user is warned first.
 */
class JumpClickListener implements View.OnClickListener {

	private final VideoPlayerController controller;

	JumpClickListener(VideoPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtil.isMobileNetwork(controller.getContext())) {
			controller.showConfirmDialog();
		} else {
			controller.refreshPlayer();
		}
	}
}
