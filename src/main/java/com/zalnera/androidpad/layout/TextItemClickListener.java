package com.zalnera.androidpad.layout;

import android.view.View;

/** A tag of the filter panel is marked and its index told to the panel's listener. */
class TextItemClickListener implements View.OnClickListener {

	private final TranslateLinearTextListView view;

	private final int index;

	TextItemClickListener(TranslateLinearTextListView view, int index) {
		this.view = view;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		view.selectItem(index);
		if (view.itemClickListener != null) {
			view.itemClickListener.onItemClick(index);
		}
	}
}
