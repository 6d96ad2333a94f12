/*
 * Shows the fragment at the checked button's Integer tag and records that index as the current
 * tab.
 */
package com.zalnera.androidpad.ui.detail;

import android.widget.CompoundButton;

/** The tabs (episodes, download, related): the checked one's fragment is shown. */
class RadioCheckedListener implements CompoundButton.OnCheckedChangeListener {

	private final ChannelDetailActivity activity;

	RadioCheckedListener(ChannelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// Uncheck events are ignored, so each switch acts once. A button without an Integer tag,
		// or with an out-of-range index, changes nothing.
		if (!checked || !(button.getTag() instanceof Integer)) {
			return;
		}
		int tab = (Integer) button.getTag();
		if (tab >= 0 && tab < activity.fragments.size()) {
			activity.currentTab = tab;
			activity.showFragment(activity.detailLayout, activity.fragments.get(tab));
		}
	}
}
