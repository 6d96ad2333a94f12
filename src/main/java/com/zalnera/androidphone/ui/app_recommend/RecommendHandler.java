package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;

/**
 * The hot apps came (the slide shows its apps, the list its first page), failed, or there is no
 * network (7).
 */
class RecommendHandler extends AppListHandler {

    static final int NO_NETWORK = 7;

    private final AppHotListFragment fragment;

    RecommendHandler(AppHotListFragment fragment) {
        super(NO_NETWORK);
        this.fragment = fragment;
    }

    @Override
    boolean show(AppListLoadTask task) {
        HotListLoadTask load = (HotListLoadTask) task;
        if (load.slideResult != null && load.slideResult.list != null) {
            fragment.slideResult = load.slideResult;
            fragment.updateSlideView();
        }
        if (load.hotResult == null || load.hotResult.list == null) {
            return false;
        }
        fragment.hotResult = load.hotResult;
        fragment.allResult = load.hotResult;
        fragment.loadNextPage();
        return true;
    }

    @Override
    View loadingView() {
        return fragment.loadingView;
    }
}
