/*
 * Runnable that hands a fetched OrderInfo, possibly null, to its fetcher's callback.
 */
package com.zalnera.androidphone.utils;

import com.zalnera.android.data.buy.OrderInfo;

class OrderInfoDelivery implements Runnable {

	final OrderInfoFetcher fetcher;

	final OrderInfo orderInfo;

	OrderInfoDelivery(final OrderInfoFetcher fetcher,
			final OrderInfo orderInfo) {
		this.fetcher = fetcher;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		this.fetcher.callback.onOrderInfo(this.orderInfo);
	}
}
