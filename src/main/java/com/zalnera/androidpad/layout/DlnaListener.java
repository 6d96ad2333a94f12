package com.zalnera.androidpad.layout;

import com.zalnera.player.ErrorListener;

/** The video's player failed: the error goes in the play's record and the page is told. */
class DlnaListener implements ErrorListener {

	private final ChannelVideoView view;

	DlnaListener(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void onError(int what, int extra) {
		if (view.dacHelper != null) {
			view.dacHelper.setErrorInfo(what + "_" + extra);
		}
		view.post(new PlayFailedRunnable(view));
	}
}
