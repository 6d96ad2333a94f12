package com.zalnera.androidpad.ui;

import com.zalnera.android.data.user.AccountRequest;
import com.zalnera.android.data.user.GradeRequest;
import com.zalnera.android.data.user.UserGradeResult;
import com.zalnera.android.network.ParseUtil;

/**
 * Loads the signed-in user's points (total and spendable) for the user centre, then has its handler
 * show them (USERINFO_DOWNLOADED). A failed call changes nothing.
 */
class UserDataTask implements Runnable {

    private final UserCenterActivity activity;
    private final AccountRequest request;

    UserDataTask(UserCenterActivity activity, AccountRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void run() {
        UserGradeResult result = new GradeRequest(request).requestGrade();
        if (result == null) {
            return;
        }
        activity.score = result.totalPoints;
        activity.money = ParseUtil.parseInt(result.availablePoints);
        activity.handler.sendEmptyMessage(UserCenterHandler.USERINFO_DOWNLOADED);
    }
}
