package com.zalnera.androidtv.ui.recommend;

import android.graphics.Color;
import android.view.View;

/** Play option 2 of the home screen's option popup: its label full white while focused. */
final class DlnaListener implements View.OnFocusChangeListener {
	private final TVRecommendActivity activity;

	DlnaListener(TVRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.optionLabelTwo.setTextColor(Color.argb(hasFocus ? 255 : 127, 255, 255, 255));
		v.setSelected(hasFocus);
	}
}
