/*
 * Keeps the views of one VIP price row and the presenter that fills them. A new holder inflates
 * the row layout, creates a presenter for the price at its position and wires the buy button. A
 * recycled view returns its stored holder, and bind then lets the presenter write the texts.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.vip;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.data.model.VipPriceResult;
import com.zalnera.android.data.model.VipPriceResult$VipPrice;
import com.zalnera.androidpad.R;

import java.util.List;

class VipPriceViewHolder {

	private TextView timeText;
	private TextView priceText;
	private TextView saveText;
	private Button buyButton;

	VipPricePresenter presenter;

	View itemView;

	private VipPriceViewHolder() {
	}

	private VipPricePresenter createPresenter(List<VipPriceResult$VipPrice> vips, int position) {
		// Returns null for a null list, for an index past the end of the list, or for a null
		// entry.
		if (vips != null && vips.size() > position) {
			VipPriceResult$VipPrice price = vips.get(position);
			if (price != null) {
				return new VipPricePresenter(VIPListAdapter.activity, price);
			}
		}
		return null;
	}

	public static VipPriceViewHolder obtain(int position, View convertView, List<VipPriceResult$VipPrice> vips) {
		VipPriceViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new VipPriceViewHolder();
			View view = VIPListAdapter.inflater.inflate(R.layout.vip_price_adapter, null);
			mViewHolder.itemView = view;
			mViewHolder.timeText = (TextView) view.findViewById(R.id.time);
			mViewHolder.priceText = (TextView) view.findViewById(R.id.price);
			mViewHolder.saveText = (TextView) view.findViewById(R.id.save_price);
			mViewHolder.buyButton = (Button) view.findViewById(R.id.buy);
			// The presenter is chosen once, from the position at creation time. A holder taken
			// from a recycled view keeps that presenter, whatever position it is later drawn at.
			mViewHolder.presenter = mViewHolder.createPresenter(vips, position);
			mViewHolder.presenter.bindBuyButton(mViewHolder.buyButton);
			view.setTag(mViewHolder);
		} else {
			mViewHolder = (VipPriceViewHolder) convertView.getTag();
		}
		return mViewHolder;
	}

	final void bind() {
		// A holder without a presenter leaves its texts as inflated.
		if (presenter != null) {
			presenter.bindAmount(priceText);
			presenter.bindSaveMoney(saveText);
			presenter.bindCounts(timeText);
		}
	}
}
