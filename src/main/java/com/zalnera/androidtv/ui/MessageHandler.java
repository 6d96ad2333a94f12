package com.zalnera.androidtv.ui;

import android.view.View;

/** The category list screen's error view, primary button: hides the error and loads again. */
final class MessageHandler implements View.OnClickListener {
	private final TVCategoryNewActivity activity;

	MessageHandler(TVCategoryNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.errorView.setVisibility(View.GONE);
		activity.reloadCategory();
	}
}
