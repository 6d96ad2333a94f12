/*
 * Runs on its own thread to learn whether a live section still has to be paid for, and posts the
 * answer to a Handler. Message what 1 carries the DipPriceInfo, 2 means no price info came back,
 * and 3 means the section is already bought. SportsDetailPriceHandler turns these codes into
 * updatePriceState, showPayFailed and showPayed on the activity.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.dip.DipLiveDetailModelV2.DipPriceInfo;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;

class LivePriceLoader extends Thread {
    private Commentator param;
    private Context context;
    private Handler handler;
    private boolean needRefresh;
    /**
     * Volatile so that a cancel() made on the UI thread is seen by run() on this thread. It only
     * stops delivery of the result; queries already under way still finish.
     */
    private volatile boolean cancelled;

    public LivePriceLoader(Context context, Commentator param,
            Handler handler, boolean needRefresh) {
        super();
        this.param = param;
        this.context = context;
        this.handler = handler;
        this.needRefresh = needRefresh;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Each result in run() goes through here, so a cancelled loader posts nothing and its Message
     * is simply not sent.
     */
    public void sendIfActive(Message msg) {
        if (!cancelled) {
            msg.sendToTarget();
        }
    }

    @Override
    public void run() {
        // Nothing is queried or sent unless the program is marked paid (programPay 1) or a refresh
        // is forced. With a null param, or with programPay 0 and needRefresh false, the handler
        // gets no message at all.
        if (param != null && (param.programPay == 1 || needRefresh)) {
            SportsTicketHelper helper = new SportsTicketHelper(context);
            // The purchase check comes first, so a bought section gets code 3 without any price
            // query.
            if (!helper.isPurchased(param.sectionId)) {
                DipPriceInfo price = helper.queryPriceInfo(param.sectionId);
                if (price != null) {
                    sendIfActive(Message.obtain(handler, 1, price));
                } else {
                    sendIfActive(Message.obtain(handler, 2));
                }
            } else {
                sendIfActive(Message.obtain(handler, 3));
            }
        }
    }
}
