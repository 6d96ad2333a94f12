package com.zalnera.androidpad.ui.live;

import android.widget.RadioGroup;

/** Another tab: the list loads again from its first page. */
class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

	private final LiveActivity activity;

	TabCheckListener(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		new RadioGroupCheckHelper(group).apply();
		if (activity.typeSelector != null) {
			activity.typeSelector.setPage(1);
			activity.reloadData();
		}
	}
}
