package com.zalnera.androidphone.ui.usercenter.vip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the order id a payment screen broadcasts and hands it to the member centre page, which
 * then asks for that order's state.
 */
class VipCenterOrderReceiver extends BroadcastReceiver {
    final VipCenterFragment fragment;

    VipCenterOrderReceiver(VipCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.handleOrderIntent(intent);
    }
}
