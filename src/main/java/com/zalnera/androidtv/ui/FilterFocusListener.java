package com.zalnera.androidtv.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidtv.R;

/**
 * A value in the category list screen's filter popup: full white and zoomed while focused; the
 * popup scrolls when the focus reaches a row out of sight.
 */
final class FilterFocusListener implements View.OnFocusChangeListener {
	private final TVCategoryNewActivity activity;

	FilterFocusListener(TVCategoryNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (activity.popupDismissing) {
			return;
		}
		TextView value = (TextView) v.findViewById(R.id.category_filter_item_name);
		value.setTextColor(Color.argb(hasFocus ? 255 : 127, 255, 255, 255));
		activity.setFocusState(v, hasFocus);
		if (hasFocus) {
			activity.moveFocusVertical(v);
		} else if (activity.popupMarker != null) {
			activity.popupMarker.setVisibility(View.INVISIBLE);
		}
		activity.popupScroll.invalidate();
	}
}
