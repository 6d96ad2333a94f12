/*
 * Applies LivePriceLoader results to the activity on the handler's thread. Code 1 passes the
 * DipPriceInfo to updatePriceState, 2 calls showPayFailed and 3 calls showPayed; any other code is
 * ignored.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.dip.DipLiveDetailModelV2.DipPriceInfo;

import java.lang.ref.WeakReference;

class SportsDetailPriceHandler extends Handler {
    /**
     * A weak reference, so pending price messages do not keep a destroyed activity alive; they are
     * dropped once it is collected.
     */
    private WeakReference<SportsDetailActivity> ref;

    public SportsDetailPriceHandler(SportsDetailActivity activity) {
        ref = new WeakReference<SportsDetailActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SportsDetailActivity activity = ref.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
        case 1:
            DipPriceInfo price = (DipPriceInfo) msg.obj;
            activity.updatePriceState(price);
            break;
        case 2:
            activity.showPayFailed();
            break;
        case 3:
            activity.showPayed();
            break;
        }
    }
}
