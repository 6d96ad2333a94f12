/*
 * Builds the display texts for each entry in amounts by filling string resource templates with
 * that amount. The price and RMB texts are then wrapped into PMoneyItem rows, one per amount.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.content.Context;

import com.zalnera.androidpad.R;

public class PMoneyPriceProvider {
	/**
	 * Row positions index this array: PMoneyViewHolder.buy reads the amount at its own position,
	 * so the order here is the row order.
	 */
	public static final int[] amounts = { 6, 30 };
	private String[] priceTexts;
	private String[] rmbTexts;
	private String[] listTexts;
	private PMoneyItem[] items;

	public PMoneyPriceProvider(Context context) {
		loadResources(context);
	}

	public void loadResources(Context context) {
		final String priceText = context.getResources().getString(R.string.sport_p_money);
		final String rmbText = context.getResources().getString(R.string.sport_rmb_money);
		final String listText = context.getResources().getString(R.string.sport_p_money_list_str);
		final int count = amounts.length;
		priceTexts = new String[count];
		rmbTexts = new String[count];
		listTexts = new String[count];
		items = new PMoneyItem[count];
		// With amounts {6, 30}, index 0 fills every template with 6 and index 1 fills them with
		// 30.
		for (int i = 0; i < amounts.length; i++) {
			priceTexts[i] = String.format(priceText, amounts[i]);
			rmbTexts[i] = String.format(rmbText, amounts[i]);
			listTexts[i] = String.format(listText, amounts[i], amounts[i]);
			items[i] = new PMoneyItem(priceTexts[i], rmbTexts[i]);
		}
	}

	public PMoneyItem[] getItems() {
		return items;
	}
}
