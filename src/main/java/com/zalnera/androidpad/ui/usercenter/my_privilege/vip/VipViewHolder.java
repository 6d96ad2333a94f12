package com.zalnera.androidpad.ui.usercenter.my_privilege.vip;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.VipPackage;
import com.zalnera.androidpad.R;

import java.util.List;

/** The views of a VIP package row and the option it shows. */
class VipViewHolder {

	View view;
	VipOption option;
	private TextView nameText;
	private TextView priceText;

	private VipViewHolder() {
	}

	/** A new row is inflated when none is recycled; the row's option follows the position. */
	static VipViewHolder obtain(int position, View convertView, List<VipPackage> items) {
		VipViewHolder holder;
		if (convertView == null) {
			holder = new VipViewHolder();
			holder.view = VIPListAdapter.inflater.inflate(R.layout.vip_package_item, null);
			holder.nameText = (TextView) holder.view.findViewById(R.id.vip_package_name);
			holder.priceText = (TextView) holder.view.findViewById(R.id.vip_package_price);
			holder.view.setTag(holder);
		} else {
			holder = (VipViewHolder) convertView.getTag();
		}
		holder.option = items != null && position < items.size() ? new VipOption(items.get(position), position) : null;
		return holder;
	}

	void bind() {
		if (option == null || option.vipPackage == null) {
			return;
		}
		nameText.setText(option.vipPackage.getName());
		priceText.setText(option.vipPackage.getPrice());
	}
}
