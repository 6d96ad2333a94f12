package com.zalnera.androidphone.ui.usercenter.view;

import android.view.View;

import com.zalnera.android.data.model.VipPriceResult$VipPrice;

/**
 * A price row's buy button: tells the screen's listener which price was picked, with the price
 * code (the tab) it belongs to.
 */
class PriceClickListener implements View.OnClickListener {
	final VipPriceTemplate template;
	final VipPriceResult$VipPrice price;

	PriceClickListener(VipPriceTemplate template, VipPriceResult$VipPrice price) {
		this.template = template;
		this.price = price;
	}

	@Override
	public void onClick(View v) {
		if (template.itemClickListener != null) {
			template.itemClickListener.onPriceSelected(price, template.currentTag);
		}
	}
}
