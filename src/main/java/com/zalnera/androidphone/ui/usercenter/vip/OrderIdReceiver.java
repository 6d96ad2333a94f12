package com.zalnera.androidphone.ui.usercenter.vip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the order id a payment screen broadcasts and hands it to the member centre screen, which
 * then asks for that order's state.
 */
class OrderIdReceiver extends BroadcastReceiver {
    final VipActivity activity;

    OrderIdReceiver(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handleOrderIntent(intent);
    }
}
