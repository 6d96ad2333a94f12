package com.zalnera.androidtv.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidtv.R;

/** A filter title of the category list screen: full white while focused, and the zoom. */
final class PositionPoller implements View.OnFocusChangeListener {
	private final TVCategoryNewActivity activity;

	PositionPoller(TVCategoryNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		TextView title = (TextView) v.findViewById(R.id.category_filter_item_name);
		title.setTextColor(Color.argb(hasFocus ? 255 : 102, 255, 255, 255));
		activity.setFocusState(v, hasFocus);
		activity.invalidateViews();
	}
}
