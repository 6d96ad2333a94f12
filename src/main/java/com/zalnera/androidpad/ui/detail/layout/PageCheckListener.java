package com.zalnera.androidpad.ui.detail.layout;

import android.graphics.Typeface;
import android.widget.CompoundButton;

/** A page button shows checked in bold; the page group's listener fills the grid. */
class PageCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final DetailSelectFragment fragment;
	private final int horizontal;

	PageCheckListener(DetailSelectFragment fragment, int horizontal) {
		this.fragment = fragment;
		this.horizontal = horizontal;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		button.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
		button.setPadding(horizontal, 0, horizontal, 0);
		if (!checked) {
			return;
		}
	}
}
