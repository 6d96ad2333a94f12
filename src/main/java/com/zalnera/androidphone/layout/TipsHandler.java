/*
 * Handler for the tips view. Message 1 reloads the history entry and shows the tips when one
 * exists; message 2 hides the tips view with an animation.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class TipsHandler extends Handler {

    final TipsView tipsView;

    TipsHandler(TipsView tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages arriving after the context is gone or finishing are dropped. The cast requires
        // the context to be an Activity.
        if (tipsView.context == null || ((Activity) tipsView.context).isFinishing()) {
            return;
        }
        switch (msg.what) {
        case 1:
            tipsView.data = tipsView.getHistoryData();
            if (tipsView.data != null) {
                // 更新历史数据，并显示历史记录
                tipsView.showTips();
            }
            break;
        case 2:
            // false selects the hide direction of animateView.
            tipsView.animateView(tipsView.tipsView, false);
            break;
        }
    }
}
