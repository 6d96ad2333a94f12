package com.zalnera.androidphone.ui.app_recommend;

import android.content.Context;
import android.os.Handler;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.androidphone.utils.AppUtils;

/**
 * Loads the hot apps page of AppMustRecommandActivity, as the app market's hot tab does: the
 * slide's apps and the hot list (apps already installed are left out of the hot list).
 */
class MustRecommandLoadTask extends AppListLoadTask {

    private final AppMustRecommandActivity activity;

    AppMustRecommandResult slideResult;

    AppMustRecommandResult hotResult;

    MustRecommandLoadTask(AppMustRecommandActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    Handler handler() {
        return activity.handler;
    }

    @Override
    void load(Context context, DataService service) {
        String channel = DataService.getReleaseChannel();
        slideResult = service.getAppMustRecomList(context, channel, "aphone", HotListLoadTask.SLIDE_LIST_ID);
        if (!cancelled) {
            hotResult = AppUtils.filterRecommendList(context,
                    service.getAppMustRecomList(context, channel, "aphone", HotListLoadTask.HOT_LIST_ID), false);
        }
    }
}
