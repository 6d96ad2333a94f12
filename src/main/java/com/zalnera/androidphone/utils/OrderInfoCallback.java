package com.zalnera.androidphone.utils;

import com.zalnera.android.data.buy.OrderInfo;

/** Receives the order made for a purchase (null when none could be made). */
public interface OrderInfoCallback {
    void onOrderInfo(OrderInfo info);
}
