package com.zalnera.androidpad.ui;

import android.view.View;

/** A tap on the feedback text clears the "say more" warning its hint may show. */
class FeedbackInputClickListener implements View.OnClickListener {

	private final FeedbackActivity activity;

	FeedbackInputClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.feedbackInput.setError(null);
	}
}
