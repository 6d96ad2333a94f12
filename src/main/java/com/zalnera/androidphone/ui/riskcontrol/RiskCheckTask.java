/*
 * Asks the server, on a worker thread, whether an account needs a verification step, then hands
 * the raw response to RiskResponseHandler on the UI thread. Login and Register use different
 * channels and endpoints, and only Login sends the username.
 */
package com.zalnera.androidphone.ui.riskcontrol;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.androidphone.ui.riskcontrol.RiskController.Page;

final class RiskCheckTask implements Runnable {

    final Page page;

    final Context context;

    final String account;

    final RiskCallback callback;

    RiskCheckTask(Page page, Context context, String account, RiskCallback callback) {
        this.page = page;
        this.context = context;
        this.account = account;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bundle param = new Bundle();
        param.putString("channel", page == Page.Login ? "208000202000" : "208000603027");
        param.putString("sceneFlag", "2");
        param.putString("format", "json");
        param.putString("dfpToken", AccountPreferences.getDfpToken(context));
        // The device id and dfpToken are both read from local storage on this worker thread.
        param.putString("deviceId", UUIDDatabaseHelper.getInstance(context).getUUID());
        if (page == Page.Login) {
            param.putString("username", account);
            param.putString("loginChannel", "208000603027");
        }
        BaseLocalModel model = HttpUtils.httpGets(page == Page.Register ? "https://api.passport.video.example/checkShow"
                : "https://api.passport.video.example/checkNeedVerifyCode", param);
        ((Activity) context).runOnUiThread(new RiskResponseHandler(this, model));
    }
}
