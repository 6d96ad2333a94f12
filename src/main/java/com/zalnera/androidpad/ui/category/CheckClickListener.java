package com.zalnera.androidpad.ui.category;

import android.view.View;
import android.widget.CheckBox;

/** The box of a list cell was clicked: the click counts as a click on its cell (which turns the box and records it). */
class CheckClickListener implements View.OnClickListener {

	private final View cell;

	CheckClickListener(CategoryEditAdapter adapter, View cell) {
		this.cell = cell;
	}

	@Override
	public void onClick(View v) {
		// The box has turned itself already; it turns back so that the cell's listener turns it once.
		((CheckBox) v).toggle();
		cell.performClick();
	}
}
