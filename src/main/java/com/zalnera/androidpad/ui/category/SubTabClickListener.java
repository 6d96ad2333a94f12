package com.zalnera.androidpad.ui.category;

import android.view.View;

import com.zalnera.android.data.model.Category;

/** A sub-category tab was clicked: it becomes the list's sub category and the list loads again. */
class SubTabClickListener implements View.OnClickListener {

	private final CategoryListActivity activity;

	SubTabClickListener(CategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!(v.getTag() instanceof Category)) {
			return;
		}
		String value = ((Category) v.getTag()).value;
		if (value != null && value.equals(activity.selectedSubCategory)) {
			return;
		}
		activity.selectedSubCategory = value;
		activity.scheduleRefresh();
	}
}
