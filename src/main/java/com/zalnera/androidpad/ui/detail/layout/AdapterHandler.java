/*
 * Sets the fragment's selectedMode from the position of the checked definition button within its
 * group.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.widget.RadioGroup;

/** The definition buttons: the first is high (1), the others standard (0). */
class AdapterHandler implements RadioGroup.OnCheckedChangeListener {

	private final DetailDownloadFragment fragment;

	AdapterHandler(DetailDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int index = group.indexOfChild(group.findViewById(checkedId));
		// Positions 0 and 1 give 1, and 2 and up give 0; -1, for a button not found in the group,
		// also gives 1.
		fragment.selectedMode = index <= 1 ? 1 : 0;
	}
}
