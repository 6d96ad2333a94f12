package com.zalnera.androidpad.ui.usercenter;

import com.zalnera.android.data.DataService;
import com.zalnera.androidpad.ui.cloud.request.CloudRequest;
import com.zalnera.androidpad.ui.login.LoginUserInfo;

/** Background job of the points screen's first request: the user's growth values, stored for the page. */
class DailyTaskListener implements CloudRequest.Callback {

	private final UserCreditPointActivity activity;

	DailyTaskListener(UserCreditPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object doInBackground() {
		return DataService.get(activity.getApplicationContext()).getUserSignInfo();
	}

	@Override
	public void onPostExecute(Object result) {
		if (result instanceof String) {
			LoginUserInfo.getInstance(activity).update((String) result);
		}
		activity.handler.sendEmptyMessage(CreditPointHandler.MSG_LOADED);
	}
}
