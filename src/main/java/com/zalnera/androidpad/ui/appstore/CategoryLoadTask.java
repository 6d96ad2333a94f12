/*
 * Fetches one page of a partner store category on its own thread, converts each store app into the
 * app-store model, and posts the page with the store's total to the list's handler. A failed fetch
 * posts MSG_FAILED instead. The handler appends the page and uses the total to stop loading more.
 */
package com.zalnera.androidpad.ui.appstore;

import android.content.Context;

import com.zalnera.android.data.appchina.handler.AppListHandler;
import com.zalnera.android.data.appchina.model.AppList;
import com.zalnera.android.data.appstore.bean.AppInfo;
import com.zalnera.android.data.model.AppDetail;

import java.util.ArrayList;

/**
 * Loads one page of a partner store category's apps off the UI thread and hands it to the list
 * screen's handler ({@link ActivityHandler}).
 */
class CategoryLoadTask extends Thread {
	final Context context;
	final AppChinaListActivity activity;
	private final int categoryId;
	final int start;
	final int size;

	CategoryLoadTask(Context context, AppChinaListActivity activity, int categoryId, int start, int size) {
		this.context = context;
		this.activity = activity;
		this.categoryId = categoryId;
		this.start = start;
		this.size = size;
	}

	@Override
	public void run() {
		AppList list = null;
		// Any exception from the fetch becomes a null list, so the handler always gets a message.
		try {
			list = new AppListHandler().fetchAppList(categoryId, start, size);
		} catch (Exception e) {
			list = null;
		}
		deliver(activity, list);
	}

	/** Sends the page to the screen: the apps and the store's total, or a failure when none came. */
	static void deliver(AppChinaListActivity activity, AppList list) {
		// A list object without apps counts as a failure too.
		if (list == null || list.getList() == null) {
			activity.handler.sendEmptyMessage(ActivityHandler.MSG_FAILED);
			return;
		}
		ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
		for (com.zalnera.android.data.appchina.model.AppDetail storeApp : list.getList()) {
			apps.add(toAppInfo(storeApp));
		}
		// The total rides in arg1, for example 57, and arg2 is left 0; the handler stops loading
		// more once its offset reaches the total.
		activity.handler.sendMessage(activity.handler.obtainMessage(ActivityHandler.MSG_LOADED, list.getTotal(), 0, apps));
	}

	static AppInfo toAppInfo(com.zalnera.android.data.appchina.model.AppDetail storeApp) {
		AppInfo app = new AppInfo();
		app.setName(storeApp.getName());
		app.setDescription(storeApp.getShortDesc());
		app.setIconUrl(storeApp.getIconUrl());
		app.setPackageName(storeApp.getPackageName());
		AppDetail detail = new AppDetail();
		// The partner id is turned into a string for the nested detail, which also carries the APK
		// URL as its download URL.
		detail.setId(String.valueOf(storeApp.getId()));
		detail.setName(storeApp.getName());
		detail.setIconUrl(storeApp.getIconUrl());
		detail.setPackageName(storeApp.getPackageName());
		detail.setDownloadUrl(storeApp.getApkUrl());
		app.setDetail(detail);
		return app;
	}
}
