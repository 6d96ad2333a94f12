package com.zalnera.androidpad.ui;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;

/**
 * Loads the points service's check-in tip for the signed-in user and hands it to the user centre's
 * handler, which shows it on the points row. Nothing is shown when the service gives none.
 */
class CreditLoader extends Thread {

    private final Context context;
    private final UserCenterActivity activity;

    CreditLoader(Context context, UserCenterActivity activity) {
        this.context = context.getApplicationContext();
        this.activity = activity;
    }

    @Override
    public void run() {
        String tip = DataService.get(context).getUserSignInfo();
        if (!TextUtils.isEmpty(tip)) {
            activity.handler.obtainMessage(UserCenterHandler.CREDIT_LOADED, tip).sendToTarget();
        }
    }
}
