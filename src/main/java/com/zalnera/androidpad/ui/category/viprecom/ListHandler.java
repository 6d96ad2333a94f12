package com.zalnera.androidpad.ui.category.viprecom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The VIP channel screen's messages: the category tree loaded (or not), a page of channels, an
 * empty category, the end of the list, and (7) the next page asked for.
 */
class ListHandler extends Handler {

	static final int MSG_PAGE = 1;
	static final int MSG_LIST = 2;
	static final int MSG_EMPTY = 3;
	static final int MSG_DONE = 4;
	static final int MSG_PAGE_FAILED = 5;
	static final int MSG_LOAD_MORE = 7;

	private final VIPRecomMoreActivity activity;

	ListHandler(VIPRecomMoreActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_PAGE:
			activity.handlePageResult(msg);
			break;
		case MSG_LIST:
			activity.handleListResult(msg);
			break;
		case MSG_EMPTY:
			activity.handleCategoryEmpty(msg);
			break;
		case MSG_DONE:
			activity.handleCategoryDone(msg);
			break;
		case MSG_PAGE_FAILED:
			activity.handleCategoryDone(null);
			break;
		case MSG_LOAD_MORE:
			activity.loadCategoryPage(activity.categoryId);
			break;
		default:
			break;
		}
	}
}
