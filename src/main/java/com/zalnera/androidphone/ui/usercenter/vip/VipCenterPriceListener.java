/*
 * Fragment version of the price-pick flow: it records the chosen price on the pay layout, then
 * starts login, shows the phone bind dialog, or sets the pay-way offset from the price amount.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.VipPriceResult$VipPrice;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.phonebind.PhoneBindDialogHelper;
import com.zalnera.androidphone.ui.usercenter.view.PriceSelectListener;

class VipCenterPriceListener implements PriceSelectListener {
	final VipCenterFragment fragment;

	VipCenterPriceListener(VipCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPriceSelected(VipPriceResult$VipPrice selectedPrice, String offset) {
		if (selectedPrice == null) {
			return;
		}
		fragment.payLayout.setPrice(selectedPrice, offset);
		// Without a login the flow ends after setPrice; the user must pick again after logging in.
		if (!AccountPreferences.getLogin(fragment.activity)) {
			PPTVAuth.login(fragment.activity, null);
			return;
		}
		// fragment.priceTemplate must already be set by VipCenterContainerListener; the bind
		// dialog replaces the offset step only when both checks hold.
		if (fragment.priceTemplate.isImeiVip() && !AccountPreferences.isPhoneBound(fragment.activity.getApplicationContext())) {
			PhoneBindDialogHelper.show(fragment.activity);
		} else {
			fragment.payLayout.setPayWayOffset(selectedPrice.amount);
		}
	}
}
