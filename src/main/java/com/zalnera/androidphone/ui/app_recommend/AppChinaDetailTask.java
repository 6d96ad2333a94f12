package com.zalnera.androidphone.ui.app_recommend;

import com.zalnera.android.data.appchina.handler.AppDetailHandler;
import com.zalnera.android.data.appchina.model.AppDetail;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.network.ParseUtil;

/**
 * The page of an app of the partner store ("is_from_appchina"): loaded from that store by its
 * store id (the entry's id, which may carry the "appchina." prefix the store's entries are given).
 */
class AppChinaDetailTask extends DetailLoadTask {

    private static final String PREFIX = "appchina.";

    AppChinaDetailTask(AppRecommendDetailActivity activity) {
        super(activity);
    }

    @Override
    AppMustRecommandResult.AppMustRecommandItem load(String id) {
        if (id.startsWith(PREFIX)) {
            id = id.substring(PREFIX.length());
        }
        long storeId = ParseUtil.parseLong(id, -1L);
        AppDetail detail = storeId < 0 ? null : new AppDetailHandler().fetchAppDetail(storeId);
        return detail == null ? null : detail.convert2AppMustRecommandItem();
    }
}
