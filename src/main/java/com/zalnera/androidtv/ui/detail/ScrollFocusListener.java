package com.zalnera.androidtv.ui.detail;

import android.view.View;

/** The new detail page's description while it has the focus: arrows show where it can scroll. */
final class ScrollFocusListener implements View.OnFocusChangeListener {
	private final TVChannelDetailNewActivity activity;

	ScrollFocusListener(TVChannelDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		ScrollKeyListener.updateArrows(activity);
		activity.onFocusAnimate(v, hasFocus);
	}
}
