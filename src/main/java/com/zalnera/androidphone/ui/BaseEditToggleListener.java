/*
 * Flips edit mode by reading the adapter's current mode and passing the opposite to setEditMode.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

class BaseEditToggleListener implements View.OnClickListener {
	
	final BaseEditActivity activity;
	
	BaseEditToggleListener(BaseEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setEditMode(!activity.adapter.isEditMode());
	}

}
