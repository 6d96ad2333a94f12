/*
 * Every change bolds or unbolds the month button. When a button becomes checked, the fragment's
 * videos whose date begins with the button's tag are collected and shown in the grid, in their
 * original order.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.graphics.Typeface;
import android.widget.CompoundButton;

import com.zalnera.android.data.model.EpisodeItem;

import java.util.ArrayList;

/** A month button (tag year+month): the videos of that month show. */
class MonthCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final DetailSelectFragment fragment;
	private final int horizontal;

	MonthCheckListener(DetailSelectFragment fragment, int horizontal) {
		this.fragment = fragment;
		this.horizontal = horizontal;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		button.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
		button.setPadding(horizontal, 0, horizontal, 0);
		// An unchecked button is only restyled.
		if (!checked) {
			return;
		}
		// The tag is matched as a plain string prefix of each date.
		String prefix = String.valueOf(button.getTag());
		ArrayList<EpisodeItem> month = new ArrayList<EpisodeItem>();
		if (fragment.videos != null) {
			for (EpisodeItem item : fragment.videos) {
				// Items with a null date are skipped instead of failing the match.
				String date = item.getDate();
				if (date != null && date.startsWith(prefix)) {
					month.add(item);
				}
			}
		}
		fragment.videoAdapter = null;
		fragment.showVideoGrid(month);
	}
}
