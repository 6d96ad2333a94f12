package com.zalnera.androidpad.ui;

import android.app.Activity;

/** "Exit" in the leave question: as the exit dialog's OK (the player stops, its place kept, and the page closes). */
class ExitDialogListener extends ExitConfirmListener {

	ExitDialogListener(VideoPlayerActivity activity, Activity target) {
		super(activity, target);
	}
}
