package com.zalnera.androidpad.ui.manual;

import android.view.View;

/** "Next" on the maker's page closes the manual, as its last page does. */
class EndStateClickListener implements View.OnClickListener {

	private final UserManualAcitiviy activity;

	EndStateClickListener(UserManualAcitiviy activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(2);
		activity.finish();
	}
}
