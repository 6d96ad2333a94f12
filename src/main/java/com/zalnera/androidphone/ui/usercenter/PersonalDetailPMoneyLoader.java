/*
 * Loads the user's balance for PersonalDetailActivity and posts 34952 so the handler shows it. On
 * error it shows zero and reloads the personal info once, using activity.loadingDepth as the
 * counter, then resets the counter. A successful load also resets it.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.utils.PMoneyLoader;

class PersonalDetailPMoneyLoader extends PMoneyLoader {
    final PersonalDetailActivity activity;

    PersonalDetailPMoneyLoader(PersonalDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPMoneyLoaded(float pmoney) {
        super.onPMoneyLoaded(pmoney);
        // The float balance is truncated toward zero, so 12.9 becomes 12.
        activity.pendingFlag = (int) pmoney;
        activity.handler.sendEmptyMessage(34952);
        activity.loadingDepth = 0;
    }

    @Override
    protected void onPMoneyError(Throwable e) {
        activity.pendingFlag = 0;
        activity.handler.sendEmptyMessage(34952);
        LogUtils.error("PMoney request failed!");
        // retry once, then give up
        if (activity.loadingDepth < 1) {
            activity.loadingDepth++;
            activity.loadPersonalInfo();
        } else {
            activity.loadingDepth = 0;
        }
    }
}
