/*
 * Handles the price-load result on the handler's thread. Message 0 shows the loaded prices, and
 * message 1 hides the loading view and sets the empty tip as the list's empty view; nothing
 * happens while the fragment has no activity.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.vip;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class BuyVipHandler extends Handler {

	final BuyVipFragment fragment;

	BuyVipHandler(BuyVipFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.activity == null) {
			return;
		}
		switch (msg.what) {
		case 0:
			fragment.showPrices();
			break;
		case 1:
			fragment.loadingView.setVisibility(View.GONE);
			fragment.listView.setEmptyView(fragment.emptyView);
			break;
		default:
			break;
		}
	}
}
