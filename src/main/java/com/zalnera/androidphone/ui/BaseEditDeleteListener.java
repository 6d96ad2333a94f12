/*
 * Clears the adapter's selection and then leaves edit mode; with no adapter yet, the click is
 * ignored entirely.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

class BaseEditDeleteListener implements View.OnClickListener {
	
	final BaseEditActivity activity;
	
	BaseEditDeleteListener(BaseEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.adapter != null) {
			activity.adapter.clearSelection();
			activity.setEditMode(false);
		}
	}

}
