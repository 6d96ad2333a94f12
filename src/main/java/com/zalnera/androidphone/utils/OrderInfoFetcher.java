/*
 * Runnable that fetches order info for a product, by login token and username for VIP or by
 * product ID for single movies. It then posts the result through OrderInfoDelivery to the
 * activity's UI thread.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.buy.OrderInfo;
import com.zalnera.android.data.buy.PurchaseHandler;
import com.zalnera.androidphone.utils.PayOrderUtil.BuyType;

final class OrderInfoFetcher implements Runnable {

	final BuyType buyType;
	final String productId;
	final Activity activity;
	final OrderInfoCallback callback;

	OrderInfoFetcher(final BuyType buyType, final String productId,
			final Activity activity, final OrderInfoCallback callback) {
		this.buyType = buyType;
		this.productId = productId;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run() {
		// For any other buy type, orderInfo stays null and is still delivered.
		OrderInfo orderInfo = null;
		if (this.buyType == BuyType.VIP) {
			orderInfo = PurchaseHandler.getOrderInfoByToken(this.productId,
					this.buyType.toString(),
					AccountPreferences.getLoginToken(this.activity),
					AccountPreferences.getUsername(this.activity));
		} else if (this.buyType == BuyType.SINGLE_MOVIE) {
			orderInfo = PurchaseHandler.getOrderInfo(this.productId);
		}

		// Delivery is skipped when there is no callback or the activity is gone or finishing.
		if (this.callback != null && this.activity != null
				&& !this.activity.isFinishing()) {
			this.activity
					.runOnUiThread(new OrderInfoDelivery(this, orderInfo));
		}
	}
}
