package com.zalnera.androidtv.ui.detail;

import android.view.View;

/** The new detail page's error view after a play found no network, secondary button: hides the error and the episode popup. */
final class PopupDismissListener implements View.OnClickListener {
	private final TVChannelDetailNewActivity activity;

	PopupDismissListener(TVChannelDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.errorView.setVisibility(View.GONE);
		activity.dismissPopup();
	}
}
