package com.zalnera.androidtv.ui.detail;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/** The downloads button of the episode popup: its label full white while focused, and the zoom. */
final class FavoriteFocusListener implements View.OnFocusChangeListener {
	private final TVChannelDetailNewActivity activity;

	FavoriteFocusListener(TVChannelDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		TextView label = (TextView) v.findViewById(2131296537);
		if (label != null) {
			label.setTextColor(Color.argb(hasFocus ? 255 : 127, 255, 255, 255));
		}
		activity.onFocusAnimate(v, hasFocus);
	}
}
