package com.zalnera.androidtv.ui.recommend;

import android.view.View;

/** The renderer switch of the phone-remote popup: the zoom while focused. */
final class DmrFocusListener implements View.OnFocusChangeListener {
	private final TVRecommendActivity activity;

	DmrFocusListener(TVRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.animateFocus(v, hasFocus);
		v.setSelected(hasFocus);
	}
}
