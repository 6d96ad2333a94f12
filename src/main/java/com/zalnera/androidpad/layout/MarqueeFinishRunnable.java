package com.zalnera.androidpad.layout;

/**
 * On the main thread: tells the listener the text has scrolled its last loop.
 */
class MarqueeFinishRunnable implements Runnable {

	private final AutoScrollTextView view;

	MarqueeFinishRunnable(AutoScrollTextView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.marqueeListener != null) {
			view.marqueeListener.onMarqueeEnd();
		}
	}
}
