/*
 * Acts as both click listener and task. The click checks the network, shows the loading view and
 * hands itself to TaskRunner. run sends the daily check-in and posts MSG_CHECKED_IN to the
 * activity's handler, which hides the loading view.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.cloudplay.privatecloud.remotefolder.RemoteResult;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;

/** "Check in" was clicked: today's check-in is sent (in the background) and its answer shown. */
class CheckInClickListener implements View.OnClickListener, Runnable {

	private final UserCreditPointActivity activity;

	CheckInClickListener(UserCreditPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Without a network no loading is shown and no request is made.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			Toast.makeText(activity, R.string.network_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.loadingView.setVisibility(View.VISIBLE);
		TaskRunner.execute(this);
	}

	@Override
	public void run() {
		RemoteResult result = DataService.get(activity.getApplicationContext()).doDailyPcard();
		// Only error code 0 counts as done; a null result counts as failed and carries no text, so
		// the handler falls back to its own string.
		boolean ok = result != null && result.getErrorCode() == 0;
		activity.handler.sendMessage(activity.handler.obtainMessage(CreditPointHandler.MSG_CHECKED_IN, ok ? 1 : 0, 0,
				result != null ? result.getMsg() : null));
	}
}
