/*
 * Fetches the VIP price list for one price code on a background thread and reports back to the
 * fragment's handler. It reaches the fragment through a weak reference and tags every price with
 * the code it was fetched for. It then either stores a non-empty list on the fragment and sends 0,
 * or sends 1 when the list is empty, null or the fetch fails.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.vip;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.VipPriceResult;
import com.zalnera.android.data.model.VipPriceResult$VipPrice;
import com.zalnera.android.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class PriceLoadTask extends Thread {
	private final WeakReference<BuyVipFragment> fragmentRef;
	final BuyVipFragment fragment;
	private String priceCode;

	PriceLoadTask(BuyVipFragment fragment, BuyVipFragment receiver, String code) {
		this.fragment = fragment;
		fragmentRef = new WeakReference<BuyVipFragment>(receiver);
		priceCode = code;
	}

	@Override
	public void run() {
		try {
			// Any exception, including one from a cleared weak reference, is logged and message 1
			// is sent if the fragment is still reachable.
			ArrayList<VipPriceResult$VipPrice> vips = DataService.get(fragmentRef.get().getActivity()).getPriceLists(priceCode).priceLists;
			if (vips != null && !vips.isEmpty()) {
				for (int i = 0; i < vips.size(); i++) {
					// Copies the request code onto each price, so every item carries the code it
					// was fetched with.
					vips.get(i).pricecode = this.priceCode;
				}
				// The list must be stored before message 0 is sent, because the handler's
				// showPrices reads priceList.
				fragmentRef.get().priceList = vips;
				fragmentRef.get().handler.sendEmptyMessage(0);
			} else {
				fragmentRef.get().handler.sendEmptyMessage(1);
			}

		} catch (Exception e) {
			LogUtils.error(e + "");
			BuyVipFragment receiver = fragmentRef.get();
			if (receiver != null) {
				receiver.handler.sendEmptyMessage(1);
			}
		}
	}
}
