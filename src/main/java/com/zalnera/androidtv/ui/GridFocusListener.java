package com.zalnera.androidtv.ui;

import android.view.View;

import com.zalnera.androidtv.view.PageListener;

/** A poster of TVCategoryActivity's list focused: its row becomes the current one (where focus returns after paging). */
final class GridFocusListener implements PageListener {
	private final TVCategoryActivity activity;

	GridFocusListener(TVCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRowFocused(View poster, int row, boolean hasFocus) {
		if (hasFocus) {
			activity.setTabIndex(row);
		}
	}
}
