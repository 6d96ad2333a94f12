/*
 * Holds the views of one price row together with the row position, reusing the holder stored in a
 * recycled view's tag. It inflates the row layout through the adapter's static inflater and
 * attaches a PMoneyClickListener to the buy button once, at creation. On a confirmed purchase it
 * looks up the amount for its position and starts an Alipay order.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.utils.LoginHelper;
import com.zalnera.androidphone.utils.PayOrderUtil;

import java.util.List;

class PMoneyViewHolder {
	private int position;
	private TextView pointsText;
	private TextView priceText;
	private TextView buyButton;
	View itemView;

	private PMoneyViewHolder() {
	}

	/**
	 * A fresh holder is made only when there is no view to recycle and the adapter's inflater is
	 * set; otherwise the holder comes from the recycled view's tag. The position is updated on
	 * every call, so the listener bound at creation buys for the row currently shown.
	 */
	public static PMoneyViewHolder obtain(int position, View convertView, LoginHelper loginChecker) {
		PMoneyViewHolder holder = null;
		if (convertView == null) {
			if (PMoneyListAdapter.inflater != null) {
				View view = PMoneyListAdapter.inflater.inflate(R.layout.my_p_money_list_adapter, null);
				if (view == null) {
					return holder;
				}
				holder = new PMoneyViewHolder();
				holder.itemView = view;
				holder.pointsText = (TextView) view.findViewById(R.id.p_money);
				holder.priceText = (TextView) view.findViewById(R.id.p_price);
				holder.buyButton = (TextView) view.findViewById(R.id.buy);
				holder.bindClick(loginChecker);
				holder.itemView.setTag(holder);
			}
		} else {
			holder = (PMoneyViewHolder) convertView.getTag();
		}
		holder.position = position;
		return holder;
	}

	final void buy() {
		int[] amounts = PMoneyPriceProvider.amounts;
		// A position past the end of amounts, for example 2 when there are two amounts, ends the
		// purchase silently.
		if (amounts == null || amounts.length <= position) {
			return;
		}
		int amout = amounts[position];
		// A zero amount is treated as nothing to buy.
		if (amout == 0) {
			return;
		}
		PayOrderUtil payUtil = new PayOrderUtil(PMoneyListAdapter.activity, PayOrderUtil.BuyType.P_MOENY);
		payUtil.buyPMoney(amout, PayOrderUtil.PayType.ALIPAY);
	}

	private void bindItem(PMoneyItem item) {
		if (item == null) {
			return;
		}
		pointsText.setText(item.title);
		priceText.setText(item.subtitle);
	}

	private void bindClick(LoginHelper loginChecker) {
		buyButton.setOnClickListener(new PMoneyClickListener(this, loginChecker));
	}

	public void bind(int position, List<PMoneyItem> items) {
		// An out-of-range position leaves the row text unchanged, which on a recycled view means
		// the old text stays.
		if (items == null || items.size() <= position) {
			return;
		}
		PMoneyItem item = items.get(position);
		bindItem(item);
	}
}
