package com.zalnera.androidpad.ui.appstore;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.appstore.bean.AppInfo;
import com.zalnera.android.util.ViewUtil;

import java.util.ArrayList;

/**
 * The app list's UI-thread side of its loaders: a page of apps (arg1 the store's total) is added
 * without the apps already installed, the next page starts after it, and loading more stops at the
 * end of the store's list. The empty view shows while the list has no app.
 */
class ActivityHandler extends Handler {
	static final int MSG_LOADED = 1;
	static final int MSG_FAILED = 2;

	private final AppChinaListActivity activity;

	ActivityHandler(AppChinaListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		activity.listView.onLoadMoreComplete();
		if (msg.what == MSG_LOADED) {
			ArrayList<AppInfo> page = (ArrayList<AppInfo>) msg.obj;
			activity.filteredApps = activity.removeUninstalled(page);
			activity.apps.addAll(activity.filteredApps);
			activity.pageOffset += page.size();
			if (page.isEmpty() || activity.pageOffset >= msg.arg1) {
				activity.listView.setLoadMoreEnabled(false);
			}
			activity.adapter.notifyDataSetChanged();
		}
		if (activity.apps.isEmpty()) {
			ViewUtil.show(activity.emptyView);
		} else {
			ViewUtil.hide(activity.emptyView);
		}
	}
}
