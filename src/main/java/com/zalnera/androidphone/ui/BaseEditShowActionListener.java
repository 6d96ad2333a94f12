/*
 * Hides the tips view with GONE before forwarding the click to tipsHelper.onEditClick, which is
 * skipped while tipsHelper is null.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

class BaseEditShowActionListener implements View.OnClickListener {
	
	final BaseEditActivity activity;
	
	BaseEditShowActionListener(BaseEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTips(View.GONE);
		if (activity.tipsHelper != null) {
			activity.tipsHelper.onEditClick(v);
		}
	}

}
