/*
 * Fetches star details for the intro view's currentId synchronously inside run and reports the
 * result to the view's handler. On success it sends message 17 carrying the StarDetailInfo; if the
 * fetch throws, it sends empty message 18.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.StarDetailInfo;
import com.zalnera.android.util.LogUtils;

class StarInfoFetchTask implements Runnable {
    
    final StarIntroductionView introView;
    
    StarInfoFetchTask(StarIntroductionView view) {
        this.introView = view;
    }
    
    @Override
    public void run() {
        try {
            StarDetailInfo info = DataService.get(introView.context).getStarDetailInfoById(introView.currentId);
            // Message.obtain takes a message from the shared pool instead of allocating one.
            Message msg = Message.obtain();
            msg.obj = info;
            msg.what = 17;
            introView.handler.sendMessage(msg);
        } catch (Exception e) {
            LogUtils.error("get star info error");
            introView.handler.sendEmptyMessage(18);
        }
    }
}
