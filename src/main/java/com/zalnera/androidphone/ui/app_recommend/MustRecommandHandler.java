package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;

/**
 * The hot apps came (the slide shows its apps, the list its first page), failed, or there is no
 * network (7).
 */
class MustRecommandHandler extends AppListHandler {

    static final int NO_NETWORK = 7;

    private final AppMustRecommandActivity activity;

    MustRecommandHandler(AppMustRecommandActivity activity) {
        super(NO_NETWORK);
        this.activity = activity;
    }

    @Override
    View loadingView() {
        return activity.isFinishing() ? null : activity.loadingView;
    }

    @Override
    boolean show(AppListLoadTask task) {
        MustRecommandLoadTask load = (MustRecommandLoadTask) task;
        if (load.slideResult != null && load.slideResult.list != null) {
            activity.recommendResult = load.slideResult;
            activity.buildCovers();
        }
        if (load.hotResult == null || load.hotResult.list == null) {
            return false;
        }
        activity.result = load.hotResult;
        activity.loadNextPage();
        return true;
    }
}
