package com.zalnera.androidpad.layout;

/**
 * Polls the play position once a second while the view asks for it (pollEnabled): the
 * controller's time and progress follow the play; stopped by interrupt() or cancelled.
 */
class ProgressThread extends Thread {

	private final ChannelVideoView view;

	volatile boolean cancelled;

	private final Runnable refresh = new Runnable() {
		@Override
		public void run() {
			VideoPlayerController controller = view.getController();
			if (controller != null) {
				controller.refresh();
			}
		}
	};

	ProgressThread(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void run() {
		while (!cancelled && !isInterrupted()) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				return;
			}
			if (!cancelled && view.isPlaying()) {
				view.post(refresh);
			}
		}
	}
}
