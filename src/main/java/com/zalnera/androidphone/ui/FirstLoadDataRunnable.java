/*
 * Loads cloud tips through CloudTipsManager into the activity's cloudTips field, then calls
 * saveCloudControl. Both steps run in this order on whatever thread runs this Runnable.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;

import com.zalnera.android.data.CloudTipsManager;

class FirstLoadDataRunnable implements Runnable {

    final FirstActivity firstActivity;
    final Context appContext;

    FirstLoadDataRunnable(FirstActivity activity, Context appContext) {
        this.firstActivity = activity;
        this.appContext = appContext;
    }

    @Override
    public void run() {
        this.firstActivity.cloudTips = CloudTipsManager.getInstance(appContext).load();
        this.firstActivity.saveCloudControl();
    }
}
