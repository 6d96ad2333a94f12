package com.zalnera.androidphone.ui.app_recommend;

import android.content.Context;
import android.os.Handler;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.androidphone.utils.AppUtils;

/**
 * Loads the recommended apps of AppRecommendActivity: the app recommendation list the pages
 * outside a detail page ask for, without the apps already installed.
 */
class RecommendLoadTask extends AppListLoadTask {

    /** The recommendation list of the pages (a detail page asks "2"). */
    static final String LIST_ID = "1";

    private final AppRecommendActivity activity;

    AppMustRecommandResult result;

    RecommendLoadTask(AppRecommendActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    Handler handler() {
        return activity.handler;
    }

    @Override
    void load(Context context, DataService service) {
        result = AppUtils.filterRecommendList(context,
                service.getAppMustRecomList(context, DataService.getReleaseChannel(), "aphone", LIST_ID), false);
    }
}
