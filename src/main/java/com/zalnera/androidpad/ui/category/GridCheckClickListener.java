package com.zalnera.androidpad.ui.category;

import android.view.View;
import android.widget.CheckBox;

/** The box of a square cell was clicked: the click counts as a click on its cell (which turns the box and records it). */
class GridCheckClickListener implements View.OnClickListener {

	private final View cell;

	GridCheckClickListener(CategoryEditAdapter adapter, View cell) {
		this.cell = cell;
	}

	@Override
	public void onClick(View v) {
		((CheckBox) v).toggle();
		cell.performClick();
	}
}
