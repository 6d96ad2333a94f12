/*
 * Row holder for the P-money list. Each inflated row has one holder, kept in its tag. The holder
 * is also the buy button's listener, so a click reports the row's current position to the
 * ItemCallback.
 */
package com.zalnera.androidpad.ui.usercenter.my_privilege.my_p_money;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.utils.ItemCallback;

import java.util.List;

/** The views of a P-money row (an amount to buy); its buy button tells the callback which row. */
class PMoneyViewHolder implements View.OnClickListener {

	View view;
	private TextView amountText;
	private int position;
	private ItemCallback callback;

	private PMoneyViewHolder() {
	}

	static PMoneyViewHolder obtain(int position, View convertView, ItemCallback callback) {
		PMoneyViewHolder holder;
		if (convertView == null) {
			holder = new PMoneyViewHolder();
			// PMoneyListAdapter.inflater must be set before the first new row is built.
			holder.view = PMoneyListAdapter.inflater.inflate(R.layout.p_money_item, null);
			holder.amountText = (TextView) holder.view.findViewById(R.id.p_money_amount);
			holder.view.findViewById(R.id.p_money_buy).setOnClickListener(holder);
			holder.view.setTag(holder);
		} else {
			holder = (PMoneyViewHolder) convertView.getTag();
		}
		// Position and callback are rewritten on every obtain, so a recycled row reports the
		// position it now shows. For example, a view first built for row 0 and reused for row 5
		// passes 5.
		holder.position = position;
		holder.callback = callback;
		return holder;
	}

	void bind(int position, List<String> amounts) {
		if (amounts != null && position < amounts.size()) {
			amountText.setText(amounts.get(position));
		}
	}

	@Override
	public void onClick(View v) {
		if (callback != null) {
			callback.onItemClick(position);
		}
	}
}
