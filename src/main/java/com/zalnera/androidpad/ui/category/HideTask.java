package com.zalnera.androidpad.ui.category;

import android.view.View;

/** Run once the panel's hide animation is over: the panel goes and may be shown again. */
class HideTask implements Runnable {

	private final CategoryFilterView2 view;

	HideTask(CategoryFilterView2 view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.setVisibility(View.GONE);
		view.hidden = false;
	}
}
