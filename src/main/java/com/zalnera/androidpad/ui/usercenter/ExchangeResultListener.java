/*
 * CloudRequest callback for an exchange. doInBackground asks DataService to exchange for the given
 * days with the kind "vip". onPostExecute turns the answer into an MSG_EXCHANGED message for the
 * activity's handler.
 */
package com.zalnera.androidpad.ui.usercenter;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.cloudplay.privatecloud.remotefolder.RemoteResult;
import com.zalnera.androidpad.ui.cloud.request.CloudRequest;

/** Background job of an exchange: points for days of VIP; the answer goes to the screen's handler. */
class ExchangeResultListener implements CloudRequest.Callback {

	private final UserCreditPointExchangeActivity activity;
	private final String days;

	ExchangeResultListener(UserCreditPointExchangeActivity activity, String days) {
		this.activity = activity;
		this.days = days;
	}

	@Override
	public Object doInBackground() {
		return DataService.get(activity.getApplicationContext()).getExchangeResult(days, "vip");
	}

	@Override
	public void onPostExecute(Object result) {
		// A result that is not a RemoteResult, null included, counts as failed and carries no
		// text, so the handler shows its fixed failure string.
		RemoteResult answer = result instanceof RemoteResult ? (RemoteResult) result : null;
		// Only error code 0 sets arg1 to 1, which also makes the handler reload the user's points.
		boolean ok = answer != null && answer.getErrorCode() == 0;
		activity.handler.sendMessage(activity.handler.obtainMessage(ExchangeHandler.MSG_EXCHANGED, ok ? 1 : 0, 0,
				answer != null ? answer.getMsg() : null));
	}
}
