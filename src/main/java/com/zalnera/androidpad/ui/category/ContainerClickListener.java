package com.zalnera.androidpad.ui.category;

import android.view.View;

/** The empty area below the filter groups was touched: the panel hides. */
class ContainerClickListener implements View.OnClickListener {

	private final CategoryFilterView2 view;

	ContainerClickListener(CategoryFilterView2 view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.hide();
	}
}
