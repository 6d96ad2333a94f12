/*
 * Owns one VIP price plus the activity and login helper needed to act on it. It writes the price's
 * amount, saving and count texts into the views it is given, and it starts an Alipay VIP order
 * either from its buy button listener or directly from bind.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.vip;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.data.model.VipPriceResult;
import com.zalnera.android.data.model.VipPriceResult$VipPrice;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.utils.LoginHelper;
import com.zalnera.androidphone.utils.PayOrderUtil;

public class VipPricePresenter {

	private static int selectedIndex = -1;
	private final Activity activity;
	final LoginHelper loginChecker;
	final VipPriceResult$VipPrice price;

	public VipPricePresenter(Activity activity, final VipPriceResult$VipPrice price) {
		this.activity = activity;
		this.price = price;
		this.loginChecker = new LoginHelper(activity);
	}

	/**
	 * Calling bind starts a payment for this price straight away; it does not update any view.
	 */
	public void bind() {
		pay(price);
	}

	public void bindBuyButton(Button button) {
		button.setOnClickListener(new VipBuyClickListener(this));
	}

	public void bindCounts(TextView textView) {
		// A null price or view is skipped, so a row without data keeps its inflated text.
		if (price == null || textView == null) {
			return;
		}
		// The count and the unit text are joined with no separator.
		textView.setText(price.counts + price.getUnit(price.formatUnit));
	}

	protected void pay(VipPriceResult$VipPrice price) {
		PayOrderUtil order = new PayOrderUtil(activity);
		order.buyVip(price, PayOrderUtil.PayType.ALIPAY);
	}

	public void bindSaveMoney(TextView saveText) {
		if (price == null || saveText == null) {
			return;
		}
		saveText.setText(String.format(activity.getString(R.string.save_money), price.economy));
	}

	public void bindAmount(TextView price_amount) {
		if (price == null || price_amount == null) {
			return;
		}
		// Two spaces are appended after the formatted amount.
		price_amount.setText(String.format(activity.getString(R.string.price_amount), price.amount) + "  ");
	}

}
