package com.zalnera.androidphone.ui.category;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalnera.android.data.model.category.AppModulesObject;

/**
 * Brings the channel modules that RequestChannelsRunnable loaded to the home tab, on the main
 * thread.
 */
class HomeHandler extends Handler {
    static final int MSG_MODULES_LOADED = 1;
    final HomeFragment fragment;

    HomeHandler(HomeFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The tab may have lost its view meanwhile; then the result is dropped.
        if (msg.what == MSG_MODULES_LOADED && fragment.rootView != null && fragment.isAdded()) {
            fragment.loadModules((AppModulesObject) msg.obj);
        }
    }
}
