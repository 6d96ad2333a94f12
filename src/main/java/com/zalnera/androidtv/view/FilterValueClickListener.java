/*
 * Binds one value button to its row and its position within that row, and passes both to the
 * filter view's selectValue when clicked.
 */
package com.zalnera.androidtv.view;

import android.view.View;

/** A value of a filter row of TVVideoFilterView clicked. */
final class FilterValueClickListener implements View.OnClickListener {
	private final TVVideoFilterView view;
	private final int row;
	private final int index;

	FilterValueClickListener(TVVideoFilterView view, int row, int index) {
		this.view = view;
		this.row = row;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		view.selectValue(row, index);
	}
}
