package com.zalnera.androidphone.ui.app_recommend;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.zalnera.android.data.DataService;

/**
 * Loads an app market list in the background; the list's handler gets the task as message
 * AppListHandler.LOADED unless the task was cancelled meanwhile.
 */
abstract class AppListLoadTask implements Runnable {

    volatile boolean cancelled;

    private final Fragment fragment;

    /** The screen the list stands on when it is an activity of its own (no fragment). */
    private final Activity activity;

    AppListLoadTask(Fragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    AppListLoadTask(Activity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    abstract Handler handler();

    abstract void load(Context context, DataService service);

    @Override
    public void run() {
        Context context = fragment != null ? fragment.getActivity() : activity;
        if (context == null) {
            return;
        }
        load(context, DataService.get(context));
        if (!cancelled) {
            handler().sendMessage(handler().obtainMessage(AppListHandler.LOADED, this));
        }
    }
}
