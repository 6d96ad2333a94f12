/*
 * Runs the two halves of a CloudRequest callback: doInBackground reads the continuous check-in
 * record through DataService, and onPostExecute hides the activity's loading view and writes the
 * day count into the check-in text.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.userpoints.MonthPcardRecord;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.cloud.request.CloudRequest;

/** Background job of the check-in state: the run of days checked in, shown on the check-in button. */
class SignInStateListener implements CloudRequest.Callback {

	private final UserCreditPointActivity activity;

	SignInStateListener(UserCreditPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object doInBackground() {
		return DataService.get(activity.getApplicationContext()).getContinueCardRecords();
	}

	@Override
	public void onPostExecute(Object result) {
		activity.loadingView.setVisibility(View.GONE);
		// Any other result, including null from a failed read, leaves the day text unchanged,
		// though the loading view is still hidden.
		if (result instanceof MonthPcardRecord) {
			TextView days = (TextView) activity.findViewById(R.id.credit_check_in_days);
			days.setText(activity.getString(R.string.credit_check_in_days, ((MonthPcardRecord) result).getDays()));
		}
	}
}
