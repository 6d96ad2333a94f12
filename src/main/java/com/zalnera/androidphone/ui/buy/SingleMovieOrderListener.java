/*
 * Passes an order query result to the purchase activity's handleOrderResult, which hides the
 * loading view and shows a success or retry dialog.
 */
package com.zalnera.androidphone.ui.buy;

import com.zalnera.android.data.buy.OrderInfo;
import com.zalnera.androidphone.utils.OrderInfoCallback;

class SingleMovieOrderListener implements OrderInfoCallback {
    final SingleMovieBuyActivity activity;

    SingleMovieOrderListener(SingleMovieBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderInfo(OrderInfo info) {
        activity.handleOrderResult(info);
    }
}
