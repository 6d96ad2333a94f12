package com.zalnera.androidpad.layout;

/**
 * On the main thread: shows the ad's seconds left in its countdown text.
 */
class CountdownTextUpdater implements Runnable {

	private final AdView$AdCountDownThread thread;

	CountdownTextUpdater(AdView$AdCountDownThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		AdView view = thread.adViewRef.get();
		if (view != null && view.remainingSeconds >= 0) {
			view.countdownText.setText(String.valueOf(view.remainingSeconds));
		}
	}
}
