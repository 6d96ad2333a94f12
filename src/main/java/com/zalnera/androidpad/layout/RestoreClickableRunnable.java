package com.zalnera.androidpad.layout;

import android.view.View;

/**
 * Makes a view clickable again once the pause after a click has passed.
 */
class RestoreClickableRunnable implements Runnable {

	final PreventRepeatClickListener listener;

	private final View view;

	RestoreClickableRunnable(PreventRepeatClickListener listener, View view) {
		this.listener = listener;
		this.view = view;
	}

	@Override
	public void run() {
		view.setClickable(true);
	}
}
