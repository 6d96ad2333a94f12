/*
 * Handles the two buttons of the history login tip. The edit button starts PPTVAuth login with a
 * LoginResultListener tied to the clicked view. The more button sets a static flag on
 * HistoryActivity that marks the tip as dismissed.
 */
package com.zalnera.androidphone.ui.history;

import android.os.Bundle;
import android.view.View;

import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.EditActionListener;

class HistoryLoginListener implements EditActionListener {
	final HistoryActivity activity;

	HistoryLoginListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEditClick(View v) {
		LoginResultListener listener = new LoginResultListener(this, v);
		PPTVAuth.login(activity, listener, new Bundle[0]);
	}

	@Override
	public void onMoreClick(View v) {
		HistoryActivity.loginTipsDismissed = true;
	}
}
