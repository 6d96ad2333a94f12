package com.zalnera.androidpad.ui.live;

import android.widget.RadioGroup;

/** A day button of the header: the list shows that day's programmes. */
class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	private final LiveSportActivity activity;

	CheckedChangeListener(LiveSportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId != -1 && checkedId != activity.groupItem.checkedId) {
			activity.setCheckedId(checkedId);
			activity.loadData();
		}
	}
}
