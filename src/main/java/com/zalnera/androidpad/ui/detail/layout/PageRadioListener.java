/*
 * When a page radio is checked, reads that button's Integer tag and asks the fragment to rebuild
 * the episode list for that page from playData.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.widget.LinearLayout;
import android.widget.RadioGroup;

import java.util.TreeMap;

/** A page button of a multi-part result: that page's episodes fill the list below. */
class PageRadioListener implements RadioGroup.OnCheckedChangeListener {

	private final QSPSearchFragment fragment;
	private final LinearLayout listView;
	private final TreeMap<Integer, String> playData;

	PageRadioListener(QSPSearchFragment fragment, LinearLayout listView, TreeMap<Integer, String> playData) {
		this.fragment = fragment;
		this.listView = listView;
		this.playData = playData;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// findViewById returns null for an id not in the group, such as -1 when the group's check
		// is cleared; then nothing is rebuilt.
		Object tag = group.findViewById(checkedId) == null ? null : group.findViewById(checkedId).getTag();
		// A button without an Integer tag is ignored.
		if (tag instanceof Integer) {
			fragment.buildPageItems(listView, playData, (Integer) tag);
		}
	}
}
