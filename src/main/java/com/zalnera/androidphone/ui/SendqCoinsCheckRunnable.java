/*
 * Asks DataService, on whatever thread runs it, whether the device UUID qualifies for a reward. If
 * so, it posts message 39318 with the reward text to the main activity's handler, which shows the
 * dialog on the main thread. A false answer does nothing.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.database.UUIDDatabaseHelper;

class SendqCoinsCheckRunnable implements Runnable {

    final MainFragmentActivity mainActivity;
    final Context context;
    final String rewardMessage;

    SendqCoinsCheckRunnable(MainFragmentActivity mainActivity, Context context, String rewardMessage) {
        this.mainActivity = mainActivity;
        this.context = context;
        this.rewardMessage = rewardMessage;
    }

    @Override
    public void run() {
        boolean isReward = DataService.get(this.context).getSendqCoinsInfomation(
                UUIDDatabaseHelper.getInstance(this.context).getUUID());
        if (isReward) {
            // 39318 shows the reward dialog in MainHandler
            this.mainActivity.handler.sendMessage(this.mainActivity.handler.obtainMessage(
                    39318, this.rewardMessage));
        }
    }
}
