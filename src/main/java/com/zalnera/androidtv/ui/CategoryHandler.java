package com.zalnera.androidtv.ui;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.FilterResult;

/**
 * The category screens' handler. The sports category screen's: a loader's page (1) or its end
 * without one (2), and the delayed paging the screen posts after a scroll: the page after next (5),
 * the page before (6) and more items from the server (8). TVCategoryActivity's: its filter values
 * (MSG_FILTERS, obj null when they could not be had) and its page loads (obj the PageLoadTask).
 */
final class CategoryHandler extends Handler {
	static final int MSG_PAGE = 1;
	static final int MSG_DONE = 2;
	static final int MSG_FILTERS = 101;
	static final int MSG_LIST_PAGE = 102;
	static final int MSG_LIST_EMPTY = 103;
	static final int MSG_LIST_ERROR = 104;

	private final TVCategorySportsActivity activity;
	private final TVCategoryActivity listActivity;

	CategoryHandler(TVCategorySportsActivity activity) {
		this.activity = activity;
		this.listActivity = null;
	}

	CategoryHandler(TVCategoryActivity activity) {
		this.activity = null;
		this.listActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (listActivity != null) {
			handleListMessage(msg);
			return;
		}
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_PAGE:
			activity.handlePageMessage(msg);
			break;
		case MSG_DONE:
			activity.handleLoadedMessage(msg);
			break;
		case 5:
			activity.loadNextPage();
			break;
		case 6:
			activity.loadPrevPage();
			break;
		case 8:
			activity.loadData();
			break;
		default:
			break;
		}
	}

	private void handleListMessage(Message msg) {
		if (listActivity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_FILTERS:
			if (msg.obj == null) {
				listActivity.onLoadError(null);
			} else {
				listActivity.filterResult = (FilterResult) msg.obj;
				listActivity.applyFilter(listActivity.filterResult);
			}
			break;
		case MSG_LIST_PAGE:
			listActivity.onDataLoaded(msg);
			break;
		case MSG_LIST_EMPTY:
			listActivity.onEmptyResult(msg);
			break;
		case MSG_LIST_ERROR:
			listActivity.onLoadError(msg);
			break;
		default:
			break;
		}
	}
}
