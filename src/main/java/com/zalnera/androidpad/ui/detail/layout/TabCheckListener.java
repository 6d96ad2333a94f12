/*
 * Restyles a tab on each check change and, once it is checked, maps the tab's tag text to a titbit
 * kind (2 trailer, 1 interactive, 3 anything else), then has the fragment fill tabGroup with that
 * kind.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.graphics.Typeface;
import android.widget.CompoundButton;

import com.zalnera.androidpad.R;

/** A titbit tab: trailers, interactive or bonus clips fill the grid. */
class TabCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final DetailSelectFragment fragment;
	private final int horizontal;

	TabCheckListener(DetailSelectFragment fragment, int horizontal) {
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
		// String.valueOf turns a null tag into the text "null", which matches neither label and so
		// falls through to kind 3.
		String text = String.valueOf(button.getTag());
		int tag;
		// The labels are read from the fragment's context, so a tab's tag must hold the shown
		// label text itself.
		if (text.equals(fragment.resolveContext().getString(R.string.detail_select_panel_trailer))) {
			tag = 2;
		} else if (text.equals(fragment.resolveContext().getString(R.string.detail_select_panel_interactive))) {
			tag = 1;
		} else {
			tag = 3;
		}
		fragment.setTitbitAdapter(fragment.tabGroup, tag);
	}
}
