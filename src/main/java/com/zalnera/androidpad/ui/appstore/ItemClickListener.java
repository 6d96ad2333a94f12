/*
 * Opening an app row builds a data-model AppInfo from the store bean's name, description and icon,
 * and its id and download URL from the bean's detail. It then starts the detail activity with the
 * extra flagging the app as coming from the partner store.
 */
package com.zalnera.androidpad.ui.appstore;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.appstore.bean.AppInfo;
import com.zalnera.android.data.model.AppDetail;
import com.zalnera.androidpad.ui.app_recommend.AppRecommendDetailActivity;

/**
 * An app row: opens the app's page, which loads the partner store's detail by the app's store id
 * ("is_from_appchina").
 */
class ItemClickListener implements View.OnClickListener {
	private final AppChinaListAdapter adapter;
	private final AppInfo app;

	ItemClickListener(AppChinaListAdapter adapter, AppInfo app) {
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		AppDetail detail = app.getDetail();
		com.zalnera.android.data.model.AppInfo info = new com.zalnera.android.data.model.AppInfo();
		info.setName(app.getName());
		info.setDescription(app.getDescription());
		info.setIconUrl(app.getIconUrl());
		// Without a detail, the id and the download URL are never set, but the page still opens.
		if (detail != null) {
			info.setId(detail.getId());
			info.setDownloadUrl(detail.getDownloadUrl());
		}
		Intent intent = new Intent(adapter.context, AppRecommendDetailActivity.class);
		intent.putExtra("app", info);
		intent.putExtra("is_from_appchina", true);
		adapter.context.startActivity(intent);
	}
}
