package com.zalnera.androidtv.ui.recommend;

import android.graphics.Color;
import android.view.View;

/** Play option 1 of the home screen's option popup: its label full white while focused. */
final class PositionPoller implements View.OnFocusChangeListener {
	private final TVRecommendActivity activity;

	PositionPoller(TVRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.optionLabelOne.setTextColor(Color.argb(hasFocus ? 255 : 127, 255, 255, 255));
		v.setSelected(hasFocus);
	}
}
