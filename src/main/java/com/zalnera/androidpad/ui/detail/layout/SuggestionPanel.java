/*
 * Restyles the button on each check change and, once it is checked, clears the fragment's video
 * adapter and shows the grid again from the fragment's full video list.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.graphics.Typeface;
import android.widget.CompoundButton;

/** The single "by date" button of a list without months: every video shows. */
class SuggestionPanel implements CompoundButton.OnCheckedChangeListener {

	private final DetailSelectFragment fragment;
	private final int horizontal;

	SuggestionPanel(DetailSelectFragment fragment, int horizontal) {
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
		// With no video list loaded, checking the button changes nothing but its style; otherwise
		// the adapter reference is cleared before showVideoGrid runs.
		if (fragment.videos != null) {
			fragment.videoAdapter = null;
			fragment.showVideoGrid(fragment.videos);
		}
	}
}
