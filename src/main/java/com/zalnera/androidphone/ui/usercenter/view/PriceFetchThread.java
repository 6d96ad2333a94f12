package com.zalnera.androidphone.ui.usercenter.view;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.VipPriceResult;

/**
 * Fetches the prices of one price code (a tab) off the UI thread. The result is cached under the
 * code, which becomes the shown tab (message 256); no prices is message 257.
 */
class PriceFetchThread implements Runnable {
	final VipPriceTemplate template;
	final String code;

	PriceFetchThread(VipPriceTemplate template, String code) {
		this.template = template;
		this.code = code;
	}

	@Override
	public void run() {
		VipPriceResult result = DataService.get(template.context).getPriceLists(code);
		if (result != null && result.priceLists != null && !result.priceLists.isEmpty()) {
			template.priceCache.put(code, result);
			template.currentTag = code;
			template.handler.sendEmptyMessage(256);
		} else {
			template.handler.sendEmptyMessage(257);
		}
	}
}
