/*
 * Sends the order-list POST: each post call creates a new HttpPoster and posts the stored params
 * to the fixed order-list endpoint, reporting to the given listener.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.content.Context;

import com.zalnera.android.util.HttpPoster;

import java.util.Map;

final class OrderListPoster{
    private Context context;
    private final Map<String, String> params;


    public OrderListPoster(Context context, Map<String, String> params) {
        this.context = context;
        this.params = params;
    }


    /**
     * A fresh HttpPoster is created for every request.
     */
    public void post(HttpPoster.PostListener l) {
        HttpPoster httpPoster = new HttpPoster();
        HttpPoster.PostObj obj = new HttpPoster.PostObj("http://api.vendor.example/order/list", params, l);
        httpPoster.post(context, obj);
    }

}
