/*
 * Closes the edit activity on click, with no result set or state saved first.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

class BaseEditFinishListener implements View.OnClickListener {
	
	final BaseEditActivity activity;
	
	BaseEditFinishListener(BaseEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
