package com.zalnera.androidphone.ui.usercenter.my_privilege.vip;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.model.VipPriceResult;
import com.zalnera.android.data.model.VipPriceResult$VipPrice;
import com.zalnera.android.util.TemplateAdapter;

import java.util.List;

/**
 * Adapts VIP prices to list rows by delegating each getView to VipPriceViewHolder, which builds or
 * reuses a row and binds it.
 */
public class VIPListAdapter extends TemplateAdapter<VipPriceResult$VipPrice> {

	/**
	 * Static so view holders can reach them. Each new adapter overwrites both, so holders use the
	 * inflater and activity of the most recently constructed adapter.
	 */
	static LayoutInflater inflater;
	static Activity activity;

	public VIPListAdapter(Activity context, List<VipPriceResult$VipPrice> list) {
		super(list);
		inflater = LayoutInflater.from(context);
		activity = context;
	}

	/**
	 * Replaced on every getView, so getPresenter returns the presenter of whichever row was drawn
	 * last, or null before any row is drawn.
	 */
	private VipPriceViewHolder holder;

	public VipPricePresenter getPresenter() {
		return holder == null ? null : holder.presenter;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = VipPriceViewHolder.obtain(position, convertView, items);
		holder.bind();
		return holder.itemView;
	}
}
