package com.zalnera.androidpad.ui.app_recommend;

import com.zalnera.android.data.appchina.handler.AppDetailHandler;
import com.zalnera.android.data.appchina.model.AppDetail;
import com.zalnera.android.data.model.AppInfo;

/** The page of an app of the partner store ("is_from_appchina"): loaded from that store by its id. */
class AppChinaDetailTask extends AppDetailTask {

	AppChinaDetailTask(AppRecommendDetailActivity activity) {
		super(activity);
	}

	@Override
	AppInfo load(String id) {
		long storeId;
		try {
			storeId = Long.parseLong(id);
		} catch (NumberFormatException e) {
			return null;
		}
		AppDetail detail = new AppDetailHandler().fetchAppDetail(storeId);
		return detail == null ? null : detail.toAppInfo();
	}
}
