package com.zalnera.androidpad.ui.videoplayer.layout;

/** The ad is over: wakes the play thread that waits on the view's condition for it. */
class AdFinishRunnable implements Runnable {

	private final ChannelVideoView view;

	AdFinishRunnable(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.signalCondition();
	}
}
