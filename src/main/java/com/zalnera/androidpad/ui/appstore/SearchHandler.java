package com.zalnera.androidpad.ui.appstore;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.appstore.bean.AppCategory;
import com.zalnera.android.util.ViewUtil;

import java.util.ArrayList;

/**
 * The category page's UI-thread side of {@link CategoryLoadThread}: shows the loaded categories
 * with every group open, or the empty view when none came.
 */
class SearchHandler extends Handler {
	static final int MSG_LOADED = 1;
	static final int MSG_FAILED = 2;

	private final AppChinaCategoryView view;

	SearchHandler(AppChinaCategoryView view) {
		this.view = view;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		ArrayList<AppCategory> categories = msg.what == MSG_LOADED ? (ArrayList<AppCategory>) msg.obj : null;
		if (categories == null || categories.isEmpty()) {
			ViewUtil.show(view.emptyView);
			return;
		}
		ViewUtil.hide(view.emptyView);
		view.adapter.setCategories(categories);
		view.adapter.notifyDataSetChanged();
		for (int i = 0; i < view.adapter.getGroupCount(); i++) {
			view.categoryList.expandGroup(i);
		}
	}
}
