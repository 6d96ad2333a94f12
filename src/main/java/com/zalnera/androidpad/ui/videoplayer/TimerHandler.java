package com.zalnera.androidpad.ui.videoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Each second while the view is running: one more second counted, shown as minutes and seconds.
 */
class TimerHandler extends Handler {

	private final TimerTextView view;

	TimerHandler(TimerTextView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0) {
			return;
		}
		int seconds = view.counter;
		view.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
		view.counter++;
		sendEmptyMessageDelayed(0, 1000);
	}
}
