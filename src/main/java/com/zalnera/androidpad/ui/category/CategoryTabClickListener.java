package com.zalnera.androidpad.ui.category;

import android.view.View;

import com.zalnera.android.data.model.Category;

/** A category tab was clicked: the filter takes it as its preset and the list loads again. */
class CategoryTabClickListener implements View.OnClickListener {

	private final CategoryListActivity activity;

	CategoryTabClickListener(CategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!(v.getTag() instanceof Category)) {
			return;
		}
		activity.clearExtras();
		activity.filterView.setSelected((Category) v.getTag());
		activity.scheduleRefresh();
	}
}
