package com.zalnera.androidtv.ui;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidtv.R;

/** A value in the sports category screen's filter popup: closes the popup and filters by it. */
final class FilterItemClickListener implements View.OnClickListener {
	private final TVCategorySportsActivity activity;

	FilterItemClickListener(TVCategorySportsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String value = ((TextView) v.findViewById(R.id.hottag)).getText().toString();
		activity.hidePopup();
		activity.selectFilterValue(value);
	}
}
