package com.zalnera.androidtv.ui;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidtv.R;

/** A value in the category list screen's filter popup: closes the popup and filters by it. */
final class FilterClickListener implements View.OnClickListener {
	private final TVCategoryNewActivity activity;

	FilterClickListener(TVCategoryNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String value = ((TextView) v.findViewById(R.id.category_filter_item_name)).getText().toString();
		activity.dismissFilterPopup();
		activity.selectFilterValue(value);
	}
}
