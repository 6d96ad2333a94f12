package com.zalnera.androidphone.ui.app_recommend;

import android.content.Context;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppMustRecommandResult;

/**
 * Loads the must-have apps, grouped by their nav (the list is asked with its nav names), for
 * AppMustListFragment; the fragment's handler gets it as message LOADED unless it was cancelled.
 */
class FragmentLoadTask implements Runnable {

    /** The app market's must-have list (the home list is "1", the detail's "2", the launch's "4"). */
    static final String LIST_ID = "3";

    private final AppMustListFragment fragment;

    volatile boolean cancelled;

    AppMustRecommandResult result;

    FragmentLoadTask(AppMustListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Context context = fragment.context;
        if (context == null) {
            return;
        }
        result = DataService.get(context).getAppMustRecomList(context, DataService.getReleaseChannel(), "aphone",
                LIST_ID, true);
        if (!cancelled) {
            fragment.handler.sendMessage(fragment.handler.obtainMessage(FragmentHandler.LOADED, this));
        }
    }
}
