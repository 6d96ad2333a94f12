package com.zalnera.androidtv.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidtv.R;

/** A filter tab of the sports category screen: white label, full when focused, and the zoom. */
final class FilterTabFocusListener implements View.OnFocusChangeListener {
	private final TVCategorySportsActivity activity;

	FilterTabFocusListener(TVCategorySportsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		TextView label = (TextView) v.findViewById(R.id.hottag);
		label.setTextColor(Color.argb(hasFocus ? 255 : 102, 0xFF, 0xFF, 0xFF));
		activity.animateFocus(v, hasFocus);
		activity.refreshLayout();
	}
}
