package com.zalnera.androidtv.ui;

/** A filter value picked on TVCategoryActivity's filter panel: kept for the next load and shown in the header's hint. */
final class FilterChangeListener implements com.zalnera.androidtv.view.FilterChangeListener {
	private final TVCategoryActivity activity;

	FilterChangeListener(TVCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFilterChanged(int row, String value) {
		if (row >= 0 && row < activity.filterValues.length) {
			activity.filterValues[row] = value;
		}
		StringBuilder hint = new StringBuilder();
		for (String v : activity.filterValues) {
			if (v != null && v.length() > 0) {
				hint.append(hint.length() > 0 ? " / " : "").append(v);
			}
		}
		activity.hintView.setText(hint.toString());
	}
}
