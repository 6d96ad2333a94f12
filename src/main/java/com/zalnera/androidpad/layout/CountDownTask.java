package com.zalnera.androidpad.layout;

/** One tick of the start ad: the seconds left show on the ad. */
class CountDownTask implements Runnable {

	private final FirstAdView.AdCountDownThread thread;

	CountDownTask(FirstAdView.AdCountDownThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		FirstAdView view = thread.adViewRef.get();
		if (view != null && view.countDown >= 0) {
			view.countDownText.setText(String.valueOf(view.countDown));
		}
	}
}
