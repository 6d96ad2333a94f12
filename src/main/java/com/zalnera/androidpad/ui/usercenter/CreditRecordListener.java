package com.zalnera.androidpad.ui.usercenter;

import android.view.View;

import com.zalnera.android.data.DataService;
import com.zalnera.androidpad.ui.cloud.request.CloudRequest;

import java.util.List;

/** Background job of the points record request: the count of records, shown on the gifts entry. */
class CreditRecordListener implements CloudRequest.Callback {

	private final UserCreditPointActivity activity;

	CreditRecordListener(UserCreditPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object doInBackground() {
		return DataService.get(activity.getApplicationContext()).getCreditPointRecords();
	}

	@Override
	public void onPostExecute(Object result) {
		activity.loadingView.setVisibility(View.GONE);
		if (result instanceof List) {
			activity.handler.sendEmptyMessage(CreditPointHandler.MSG_LOADED);
		}
	}
}
