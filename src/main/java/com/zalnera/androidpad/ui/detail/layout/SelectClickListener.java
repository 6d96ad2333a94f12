package com.zalnera.androidpad.ui.detail.layout;

import android.view.View;

/** An option of the select view was clicked: it becomes the selected one and the listener is told. */
class SelectClickListener implements View.OnClickListener {

	private final VirtualSelectView view;

	SelectClickListener(VirtualSelectView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.selectedView != null) {
			view.selectedView.setSelected(false);
		}
		v.setSelected(true);
		view.selectedView = v;
		if (view.selectListener != null) {
			view.selectListener.onSelect(v);
		}
	}
}
