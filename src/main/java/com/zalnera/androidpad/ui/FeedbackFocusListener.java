package com.zalnera.androidpad.ui;

import android.view.View;

/** The feedback text keeps its warning only while it has not got the focus. */
class FeedbackFocusListener implements View.OnFocusChangeListener {

	private final FeedbackActivity activity;

	FeedbackFocusListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.feedbackInput.setError(null);
		}
	}
}
