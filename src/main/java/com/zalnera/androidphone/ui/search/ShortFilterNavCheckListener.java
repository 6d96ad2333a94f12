/*
 * Turns the filter toggle's check state into the nav's animated expand state, then passes the
 * change on to an optional outside listener.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.CompoundButton;

class ShortFilterNavCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final ShortFilterNav nav;

	ShortFilterNavCheckListener(ShortFilterNav atParam) {
		nav = atParam;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Checked means collapsed: isChecked true calls setExpanded(false, true).
		nav.setExpanded(!isChecked, true);
		if (nav.filterBtnCheckedListener!=null) nav.filterBtnCheckedListener.onCheckedChanged(button, isChecked);
	}
}
