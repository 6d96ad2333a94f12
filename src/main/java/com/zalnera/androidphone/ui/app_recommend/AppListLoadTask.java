package com.zalnera.androidphone.ui.app_recommend;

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

    AppListLoadTask(Fragment fragment) {
        this.fragment = fragment;
    }

    abstract Handler handler();

    abstract void load(Context context, DataService service);

    @Override
    public void run() {
        Context context = fragment.getActivity();
        if (context == null) {
            return;
        }
        load(context, DataService.get(context));
        if (!cancelled) {
            handler().sendMessage(handler().obtainMessage(AppListHandler.LOADED, this));
        }
    }
}
