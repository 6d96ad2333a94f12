/*
 * Passes a finished FragmentLoadTask's must-have list to AppMustListFragment. The base
 * AppListHandler is built with 17 as its no-network value, and this class supplies the fragment's
 * loading view and the step that shows a result.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;

/** The must-have apps came (the list shows them), failed, or there is no network (17). */
class FragmentHandler extends AppListHandler {

    static final int NO_NETWORK = 17;

    private final AppMustListFragment fragment;

    FragmentHandler(AppMustListFragment fragment) {
        super(NO_NETWORK);
        this.fragment = fragment;
    }

    @Override
    View loadingView() {
        return fragment.loadingView;
    }

    @Override
    boolean show(AppListLoadTask task) {
        FragmentLoadTask load = (FragmentLoadTask) task;
        // A missing result or list returns false, and the fragment keeps its old result.
        if (load.result == null || load.result.list == null) {
            return false;
        }
        fragment.result = load.result;
        fragment.refresh();
        return true;
    }
}
