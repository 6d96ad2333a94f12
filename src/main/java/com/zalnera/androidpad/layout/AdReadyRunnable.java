package com.zalnera.androidpad.layout;

/** On the UI thread: the ad is over; the controller's loading sign goes. */
class AdReadyRunnable implements Runnable {

	private final ChannelVideoView view;

	AdReadyRunnable(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void run() {
		VideoPlayerController controller = view.getController();
		if (controller != null) {
			controller.setLoading(false);
		}
	}
}
