package com.zalnera.androidpad.ui.category;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

/**
 * The category list screen's messages: a refresh or next page asked for, the filter tree or a page
 * of channels loaded (stale loads, by id, are dropped), a load failed, the last saved filter read.
 */
class UiHandler extends Handler {

	static final int MSG_TREE = 1;
	static final int MSG_LIST = 2;
	static final int MSG_ERROR = 3;
	static final int MSG_SAVED_FILTER = 4;
	static final int MSG_LOAD_MORE = 8;

	private final CategoryListActivity activity;

	UiHandler(CategoryListActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case CategoryListActivity.MSG_REFRESH:
			activity.resetList();
			break;
		case MSG_LOAD_MORE:
			activity.refreshList();
			break;
		case MSG_TREE:
			if (msg.arg1 == activity.loadId) {
				activity.buildTabs();
				activity.resetList();
			}
			break;
		case MSG_LIST:
			if (msg.arg1 == activity.refreshId) {
				activity.applyResult((ChannelListResponse) msg.obj);
			}
			break;
		case MSG_ERROR:
			activity.showError();
			break;
		case MSG_SAVED_FILTER:
			applySavedFilter((String) msg.obj);
			break;
		default:
			break;
		}
	}

	/** A saved "group#sub#filter" of the same group becomes the screen's "sub#filter" selection, before the tabs are built. */
	private void applySavedFilter(String saved) {
		if (activity.ready || !TextUtils.isEmpty(activity.categoryParams.selection)) {
			return;
		}
		String prefix = activity.categoryParams.group + "#";
		if (saved.startsWith(prefix) && saved.length() > prefix.length()) {
			activity.categoryParams.selection = saved.substring(prefix.length());
		}
	}
}
