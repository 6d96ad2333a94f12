/*
 * Adapts AppListHandler to the recommendation screen: it supplies that screen's loading view and
 * passes a finished RecommendLoadTask's result to the activity.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;

/** The recommended apps came (the list shows them), failed, or there is no network (17). */
class AppRecommendHandler extends AppListHandler {

    static final int NO_NETWORK = 17;

    private final AppRecommendActivity activity;

    AppRecommendHandler(AppRecommendActivity activity) {
        super(NO_NETWORK);
        this.activity = activity;
    }

    @Override
    View loadingView() {
        // Returning null while the activity is finishing makes the base handler drop the message.
        return activity.isFinishing() ? null : activity.loadingView;
    }

    @Override
    boolean show(AppListLoadTask task) {
        RecommendLoadTask load = (RecommendLoadTask) task;
        // A missing result or list counts as failure, and the base handler then shows a
        // network-error toast.
        if (load.result == null || load.result.list == null) {
            return false;
        }
        activity.result = load.result;
        activity.refresh();
        return true;
    }
}
