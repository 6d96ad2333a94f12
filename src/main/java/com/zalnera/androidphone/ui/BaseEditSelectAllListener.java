/*
 * Toggles select-all: a fully selected list is cleared and anything less becomes fully selected; a
 * null or empty adapter makes the click do nothing.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

class BaseEditSelectAllListener implements View.OnClickListener {
	
	final BaseEditActivity activity;
	
	BaseEditSelectAllListener(BaseEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.adapter != null && !activity.adapter.isEmpty()) {
			activity.adapter.setAllSelected(!activity.adapter.isAllSelected());
		}
	}

}
