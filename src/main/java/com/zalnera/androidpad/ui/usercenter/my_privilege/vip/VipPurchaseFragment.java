package com.zalnera.androidpad.ui.usercenter.my_privilege.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.usercenter.my_privilege.vip.BuyVipFragment;

/**
 * The VIP prices (the phone's purchase page, for the "pricecode" argument). In compact mode, as in
 * the small purchase window, the list is only as tall as its rows.
 */
public class VipPurchaseFragment extends BuyVipFragment {

	private boolean compact;

	public void setCompact(boolean compact) {
		this.compact = compact;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		if (compact) {
			View list = view.findViewById(R.id.price_listview);
			ViewGroup.LayoutParams params = list.getLayoutParams();
			if (params != null) {
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				list.setLayoutParams(params);
			}
		}
		return view;
	}
}
