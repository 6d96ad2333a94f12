package com.zalnera.androidpad.ui.rank;

import android.os.Handler;
import android.os.Message;

/** The categories came: the latest request's tabs are built (an earlier request's are dropped). */
class ResultHandler extends Handler {

	private final RankActivity activity;

	ResultHandler(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing() || msg.arg1 != activity.requestId || msg.obj != activity.categoryTask) {
			return;
		}
		if (activity.categoryTask.result != null) {
			activity.onCategoriesLoaded();
		}
	}
}
