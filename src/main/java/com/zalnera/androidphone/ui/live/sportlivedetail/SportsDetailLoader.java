/*
 * Loads sports detail data on a background thread through a SportsDetailProcessor and reports the
 * result to a Handler, which SportsDetailHandler applies to the activity. What 1000 carries the
 * processor after a successful request, 1001 signals failure, and 1002 signals that no network is
 * available.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnera.androidphone.ui.live.sportlivedetail.api.SportsDetailProcessor;
import com.zalnera.androidphone.utils.AppUtils;

class SportsDetailLoader extends Thread {
    private SportsDetailProcessor processor;
    private Context context;
    private Handler handler;
    private volatile boolean cancelled;

    public SportsDetailLoader(Context context, boolean isSection, long id, Handler handler) {
        super();
        // The processor is built here and then filled by requestDetail in run(); the same instance
        // is handed to the UI thread as the obj of message 1000.
        this.processor = new SportsDetailProcessor(isSection, id);
        this.context = context;
        this.handler = handler;
    }

    public void cancel() {
        cancelled = true;
    }

    public void sendIfActive(Message msg) {
        if (!cancelled) {
            msg.sendToTarget();
        }
    }

    @Override
    public void run() {

        // With no connection the request is never tried and the thread ends right after posting
        // 1002.
        if (!AppUtils.getInstance().isNetworkConnected(context)) {
            handler.sendEmptyMessage(1002);
            return;
        }
        
        // This request blocks this thread, which is why it runs here and not on the UI thread.
        boolean sucess = processor.requestDetail();

        if (sucess) {
            sendIfActive(Message.obtain(handler, 1000, processor));
        } else {
            sendIfActive(Message.obtain(handler, 1001));
        }
    }
}
