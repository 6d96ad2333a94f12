/*
 * Handles a price pick in VipActivity: it stores the price on the pay layout, then starts login,
 * opens phone binding, or sets the pay-way offset, checked in that order.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.VipPriceResult$VipPrice;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.phonebind.PhoneBindDialogHelper;
import com.zalnera.androidphone.ui.usercenter.view.PriceSelectListener;

class VipActivityPriceListener implements PriceSelectListener {
	final VipActivity activity;

	VipActivityPriceListener(VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPriceSelected(VipPriceResult$VipPrice selectedPrice, String offset) {
		if (selectedPrice == null) {
			return;
		}
		activity.payLayout.setPrice(selectedPrice, offset);
		// When not logged in, the flow stops after setPrice, so the offset waits for a later pick.
		if (!AccountPreferences.getLogin(activity)) {
			PPTVAuth.login(activity, null);
			return;
		}
		// priceTemplate must already be set by VipActivityListener.onViewAction. When isImeiVip()
		// is true and no phone is bound, the bind dialog opens instead of the offset.
		if (activity.priceTemplate.isImeiVip() && !AccountPreferences.isPhoneBound(activity.getApplicationContext())) {
			PhoneBindDialogHelper.show(activity);
		} else {
			activity.payLayout.setPayWayOffset(selectedPrice.amount);
		}
	}
}
