package com.zalnera.androidtv.view;

import android.view.View;
import android.widget.TextView;

/** A poster's focus: its title scrolls while it has focus, and the adapter's page listener hears of its row. */
final class FocusListener implements View.OnFocusChangeListener {
	private final TVListGridViewAdapter adapter;
	private final TextView title;
	private final int row;

	FocusListener(TVListGridViewAdapter adapter, TextView title, int row) {
		this.adapter = adapter;
		this.title = title;
		this.row = row;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (title != null) {
			title.setSelected(hasFocus);
		}
		if (adapter.pageListener != null) {
			adapter.pageListener.onRowFocused(v, row, hasFocus);
		}
	}
}
