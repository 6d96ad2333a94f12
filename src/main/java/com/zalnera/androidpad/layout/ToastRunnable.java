package com.zalnera.androidpad.layout;

import android.widget.Toast;

import com.zalnera.androidpad.R;

/** On the UI thread: there is no network to play on. */
class ToastRunnable implements Runnable {

	private final ChannelVideoView view;

	ToastRunnable(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.playEvents.setLoading(false);
		if (view.toast == null) {
			view.toast = Toast.makeText(view.getContext(), R.string.noNetwork, Toast.LENGTH_SHORT);
		}
		view.toast.show();
	}
}
