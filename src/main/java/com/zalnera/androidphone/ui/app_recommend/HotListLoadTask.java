package com.zalnera.androidphone.ui.app_recommend;

import android.content.Context;
import android.os.Handler;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.androidphone.utils.AppUtils;

/**
 * Loads the hot apps page of AppHotListFragment: the slide's apps and the hot list (apps already
 * installed are left out of the hot list).
 */
class HotListLoadTask extends AppListLoadTask {

    /** The app market's slide list. */
    static final String SLIDE_LIST_ID = "5";

    /** The app market's hot list. */
    static final String HOT_LIST_ID = "6";

    private final AppHotListFragment fragment;

    AppMustRecommandResult slideResult;

    AppMustRecommandResult hotResult;

    HotListLoadTask(AppHotListFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    Handler handler() {
        return fragment.uiHandler;
    }

    @Override
    void load(Context context, DataService service) {
        String channel = DataService.getReleaseChannel();
        slideResult = service.getAppMustRecomList(context, channel, "aphone", SLIDE_LIST_ID);
        if (!cancelled) {
            hotResult = AppUtils.filterRecommendList(context,
                    service.getAppMustRecomList(context, channel, "aphone", HOT_LIST_ID), false);
        }
    }
}
