package com.zalnera.androidtv.ui.search;

import android.os.Handler;
import android.os.Message;

/**
 * The first-letter search's handler: a page of results (MSG_RESULT), the query changed and
 * settled (MSG_QUERY), the focus went back past a page (3, obj that page's number), and the first
 * search once the screen is up (4).
 */
final class ResultHandler extends Handler {
	static final int MSG_RESULT = 1;
	static final int MSG_QUERY = 2;

	private final TVSearchActivityEx activity;

	ResultHandler(TVSearchActivityEx activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_RESULT:
			activity.handleMessage(msg);
			break;
		case MSG_QUERY:
		case 4:
			activity.resetResults();
			activity.refresh();
			break;
		case 3:
			int page = Integer.parseInt((String) msg.obj);
			activity.currentPage = Math.max(1, page - 1);
			break;
		default:
			break;
		}
	}
}
