package com.zalnera.androidpad.ui;

import android.widget.RadioGroup;

/** The rank screen's category buttons: the checked one's place among them is the category shown. */
class RankCheckListener implements RadioGroup.OnCheckedChangeListener {

	private final RankActivity activity;

	RankCheckListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i).getId() == checkedId) {
				activity.selectCategory(i);
				return;
			}
		}
	}
}
