package com.zalnera.androidtv.ui.detail;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/** An item of the new detail page's menu: its label full white while focused, and the zoom. */
final class MenuFocusListener implements View.OnFocusChangeListener {
	private final TVChannelDetailNewActivity activity;

	MenuFocusListener(TVChannelDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		TextView label = (TextView) v.findViewById(2131296701);
		if (label != null) {
			label.setTextColor(Color.argb(hasFocus ? 255 : 102, 255, 255, 255));
		}
		activity.onFocusAnimate(v, hasFocus);
		activity.rootLayout.invalidate();
	}
}
