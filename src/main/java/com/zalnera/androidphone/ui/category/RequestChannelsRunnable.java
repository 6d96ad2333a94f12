package com.zalnera.androidphone.ui.category;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.util.LogUtils;

/**
 * Loads the home tab's channel modules (the category page) from the server. When that fails on a
 * normal load, the copy kept from the last success is shown instead (isUseCache), and the tab
 * asks the server again quietly.
 */
class RequestChannelsRunnable implements Runnable {
    static final String LOCATION = "pptv://page/cate";
    final HomeFragment fragment;
    final boolean clearCache;

    RequestChannelsRunnable(HomeFragment fragment, boolean clearCache) {
        this.fragment = fragment;
        this.clearCache = clearCache;
    }

    @Override
    public void run() {
        if (fragment.context == null) {
            return;
        }
        AppModulesObject modules = null;
        try {
            modules = DataService.get(fragment.context).getModuleLists(LOCATION, clearCache, true);
        } catch (Exception e) {
            LogUtils.error("home channels: " + e, e);
        }
        boolean fromCache = false;
        if (modules == null && !fragment.isOnRefresh) {
            modules = DataService.get(fragment.context).getLocalData(LOCATION);
            fromCache = modules != null;
        }
        fragment.isUseCache = fromCache;
        fragment.handler.obtainMessage(HomeHandler.MSG_MODULES_LOADED, modules).sendToTarget();
    }
}
