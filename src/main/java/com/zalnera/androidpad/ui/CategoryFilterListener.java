package com.zalnera.androidpad.ui;

import java.util.List;

import com.zalnera.androidpad.layout.HorizontalTextListView;

/** A click on a value of one of the category screen's filter rows sets that filter. */
abstract class CategoryFilterListener implements HorizontalTextListView.OnListItemClickListener {

	private final CategoryActivity activity;

	private final List<?> values;

	private final String filter;

	CategoryFilterListener(CategoryActivity activity, List<?> values, String filter) {
		this.activity = activity;
		this.values = values;
		this.filter = filter;
	}

	@Override
	public void onClick(int index) {
		if (index >= 0 && index < values.size()) {
			activity.setFilter(filter, String.valueOf(values.get(index)));
		}
	}
}
