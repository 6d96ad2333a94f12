/*
 * Queued by AccountManager after login. It asks DataService for the VIP grade using the username
 * and token captured when it was queued, and stores the result through saveVipGrade. Failures are
 * only logged.
 */
package com.zalnera.android.data.account;

import android.content.Context;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.user.VipGradeResult;
import com.zalnera.android.util.LogUtils;

final class VipGradeTask implements Runnable {

    final Context context;
    final String username;
    final String token;

    VipGradeTask(Context context, String username, String token) {
        this.context = context;
        this.username = username;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            VipGradeResult vipGrade = DataService.get(context).getVipGradeInfo(username, token);
            AccountManager.saveVipGrade(context, vipGrade);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

}
