package com.zalnera.androidphone.ui.usercenter.view;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;

/**
 * The price template's UI-thread side: 256 shows the cached prices of the current tab, 257 says
 * that none came.
 */
class PriceHandler extends Handler {
	final VipPriceTemplate template;

	PriceHandler(VipPriceTemplate template) {
		this.template = template;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 256:
			template.refreshPriceView();
			break;
		case 257:
			ToastUtil.showShortMsg(template.context, R.string.price_empty_tip);
			break;
		default:
			break;
		}
	}
}
