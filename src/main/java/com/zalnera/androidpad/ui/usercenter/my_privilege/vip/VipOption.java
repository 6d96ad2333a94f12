package com.zalnera.androidpad.ui.usercenter.my_privilege.vip;

import com.zalnera.android.data.model.VipPackage;

/** A VIP package as offered in a row: the package and its place in the list. */
public class VipOption {
	public final VipPackage vipPackage;
	public final int position;

	VipOption(VipPackage vipPackage, int position) {
		this.vipPackage = vipPackage;
		this.position = position;
	}
}
