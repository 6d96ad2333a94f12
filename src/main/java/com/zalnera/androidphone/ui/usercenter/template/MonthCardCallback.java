/*
 * Loads the current month's daily sign-in card record and turns it into a follow-up action for
 * UserBaseInfoView. loadPage stores the record for the current yymm in a field, and onComplete
 * reads that field, so loadPage must run first. The result is one of three things. It can be
 * message 6, which UserBaseInfoHandler passes to showSignDialog with arg1 as the dialog kind and
 * arg2 as the day count. It can be a call to owner.requestReward. Otherwise it is message 4, which
 * UserBaseInfoHandler shows as a toast of defaultParam.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.userpoints.MonthPcardRecord;
import com.zalnera.android.data.model.userpoints.UserPointsHelper;
import com.zalnera.androidphone.ui.pageload.PageLoadCallback;

class MonthCardCallback implements PageLoadCallback {

    private MonthPcardRecord monthRecord;

    final UserBaseInfoView owner;

    MonthCardCallback(UserBaseInfoView view) {
        this.owner = view;
    }

    @Override
    public void onError() {
        // Falls back to code 4, the same plain sign-in toast used when no special day matches.
        owner.handler.sendEmptyMessage(4);
    }

    @Override
    public void loadPage(String username) {
        String yymm = UserPointsHelper.getCurrentYyMm();
        monthRecord = DataService.get(owner.context).getDailyCardRecords(yymm);
        //真实请求
    }

    /**
     * Checked in order: a month card on day 1 gives dialog kind 1, days 100 or 233 give kind 2,
     * and days 7, 30 or 365 fetch tasks. Anything else, or a null record, posts code 4. For
     * example, 30 days leads to requestReward(30).
     */
    @Override
    public void onComplete(String username) {
        if (monthRecord!=null) {
            int days = monthRecord.getDays();
            //考虑月卡显示
            if (monthRecord.getMonthPcardDays() == 1 && days == 1){
                Message msg = owner.handler.obtainMessage(6);
                msg.arg1 = 1;
                msg.arg2 = days;
                owner.handler.sendMessage(msg);
                return;
            }
            if (days == 100 || days == 233) {
                Message msg = owner.handler.obtainMessage(6);
                msg.arg1 = 2;
                msg.arg2 = days;
                owner.handler.sendMessage(msg);
                return;
            }
            if (days == 7 || days == 30 || days == 365) {
                //需要拉任务显示不同的点卡信息
                owner.requestReward(days);
            } else {
                //普通签到显示
                owner.handler.sendEmptyMessage(4);
            }
        } else {
            owner.handler.sendEmptyMessage(4);
        }
    }
}
