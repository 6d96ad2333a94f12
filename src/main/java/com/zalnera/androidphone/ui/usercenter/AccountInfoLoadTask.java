/*
 * Fetches account details and then VIP status for one account on a worker thread, and posts each
 * result that arrives to PersonalDetailActivity's handler, where PersonalDetailHandler stores it
 * in AccountPreferences and refreshes the view. The two queries sit in separate try blocks, so a
 * failed account query is logged and the VIP query still runs.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Bundle;

import com.zalnera.android.data.user.AccountInfoParser;
import com.zalnera.android.data.user.AccountInfoResult;
import com.zalnera.android.data.user.VipInfoClient;
import com.zalnera.android.data.user.VipResult;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.login.LoginTask;

class AccountInfoLoadTask implements Runnable {
    final PersonalDetailActivity activity;
    final String account;
    final String token;

    AccountInfoLoadTask(PersonalDetailActivity activity, String account, String token) {
        this.activity = activity;
        this.account = account;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            Bundle bundle = LoginTask.buildCommonParams(activity);
            AccountInfoResult result = AccountInfoParser.queryAccountInfo(account, token, bundle);
            activity.handler.sendMessage(activity.handler.obtainMessage(39319, result));
        } catch (Exception e) {
            LogUtils.error(e + "", e);
        }
        // Runs even if the first query threw. A VIP failure is only logged, so the handler gets no
        // 39303 message and the VIP view keeps its old state.
        try {
            VipResult vipResult = VipInfoClient.queryVipInfo(account, token);
            activity.handler.sendMessage(activity.handler.obtainMessage(39303, vipResult));
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }
}
