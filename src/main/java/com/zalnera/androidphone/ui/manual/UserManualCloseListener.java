/*
 * Closes the user manual screen on click, first setting result code 2 so a caller that started it
 * for a result receives 2.
 */
package com.zalnera.androidphone.ui.manual;

import android.view.View;

class UserManualCloseListener implements View.OnClickListener {
	final UserManualAcitiviy activity;
	UserManualCloseListener(final UserManualAcitiviy activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(2);
		activity.finish();
	}
}
