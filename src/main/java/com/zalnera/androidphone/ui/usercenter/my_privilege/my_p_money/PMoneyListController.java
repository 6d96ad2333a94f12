/*
 * Wires a list view to price rows. On construction it builds a PMoneyPriceProvider from the
 * activity and sets an adapter over its items, passing the login helper on for the buy buttons.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.app.Activity;
import android.widget.ListView;

import com.zalnera.androidphone.utils.LoginHelper;

public class PMoneyListController {

	private final Activity activity;
	private PMoneyPriceProvider priceProvider;
	private final ListView listView;
	private LoginHelper loginChecker;

	public PMoneyListController(Activity activity, ListView listView, LoginHelper checker) {
		this.activity = activity;
		this.listView = listView;
		this.loginChecker = checker;
		// Must run after loginChecker is assigned, because bindAdapter hands it to the adapter.
		bindAdapter(this.activity);
	}

	private void bindAdapter(Activity activity) {
		this.priceProvider = new PMoneyPriceProvider(activity);
		listView.setAdapter(new PMoneyListAdapter(activity, priceProvider.getItems(), loginChecker));

	}
}
