package com.zalnera.androidpad.ui.app_recommend;

import android.view.View;

/**
 * A tab of the app store shows its page: the recommended apps second, the must-have apps first.
 */
class TabClickListener implements View.OnClickListener {

	private final AppStoreTabActivity activity;

	TabClickListener(AppStoreTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pager.setCurrentItem(v == activity.recommendTab ? 1 : 0);
	}
}
