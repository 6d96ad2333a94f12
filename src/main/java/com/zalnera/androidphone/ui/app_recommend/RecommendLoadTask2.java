package com.zalnera.androidphone.ui.app_recommend;

import android.content.Context;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.androidphone.utils.AppUtils;

/**
 * Loads the hot apps page of AppHotListFragment: the slide's apps and the hot list (apps already
 * installed are left out of the hot list); the fragment's handler gets it as message LOADED unless
 * it was cancelled.
 */
class RecommendLoadTask2 implements Runnable {

    /** The app market's slide list. */
    static final String SLIDE_LIST_ID = "5";

    /** The app market's hot list. */
    static final String HOT_LIST_ID = "6";

    private final AppHotListFragment fragment;

    volatile boolean cancelled;

    AppMustRecommandResult slideResult;

    AppMustRecommandResult hotResult;

    RecommendLoadTask2(AppHotListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Context context = fragment.context;
        if (context == null) {
            return;
        }
        DataService service = DataService.get(context);
        slideResult = service.getAppMustRecomList(context, DataService.getReleaseChannel(), "aphone", SLIDE_LIST_ID);
        if (cancelled) {
            return;
        }
        hotResult = AppUtils.filterRecommendList(context,
                service.getAppMustRecomList(context, DataService.getReleaseChannel(), "aphone", HOT_LIST_ID), false);
        if (!cancelled) {
            fragment.uiHandler.sendMessage(fragment.uiHandler.obtainMessage(RecommendHandler.LOADED, this));
        }
    }
}
