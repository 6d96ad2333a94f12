/*
 * Forwards a click to tipsHelper.onMoreClick with the clicked view, and does nothing while the
 * activity's tipsHelper is null.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

class BaseEditActionClickListener implements View.OnClickListener {
	
	final BaseEditActivity activity;
	
	BaseEditActionClickListener(BaseEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.tipsHelper != null) {
			activity.tipsHelper.onMoreClick(v);
		}
	}

}
