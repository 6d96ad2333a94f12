/*
 * Background half of the points record screen's load. doInBackground fetches the records off the
 * main thread, and onPostExecute forwards whatever came back to RefreshHandler as MSG_LOADED.
 */
package com.zalnera.androidpad.ui.usercenter;

import com.zalnera.android.data.DataService;
import com.zalnera.androidpad.ui.cloud.task.CloudRequest;

/** Background job of the points record screen: the records; they go to the screen's handler. */
class LoadCallback implements CloudRequest.Callback {

	private final UserCreditPointRecordActivity activity;
	/**
	 * Whether this load came from a pull. It travels as arg1 so the handler knows to end the pull
	 * animation.
	 */
	private final boolean pullToRefresh;

	LoadCallback(UserCreditPointRecordActivity activity, boolean pullToRefresh) {
		this.activity = activity;
		this.pullToRefresh = pullToRefresh;
	}

	@Override
	public Object doInBackground() {
		return DataService.get(activity.getApplicationContext()).getCreditPointRecords();
	}

	@Override
	public void onPostExecute(Object result) {
		// The result is passed on unchecked; RefreshHandler treats anything other than an
		// ArrayList as a failure.
		activity.handler.sendMessage(activity.handler.obtainMessage(RefreshHandler.MSG_LOADED, pullToRefresh ? 1 : 0, 0, result));
	}
}
