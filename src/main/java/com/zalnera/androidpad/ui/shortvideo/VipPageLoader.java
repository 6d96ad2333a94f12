package com.zalnera.androidpad.ui.shortvideo;

import com.zalnera.android.data.model.SortType;

/** A page of the VIP screen's videos. */
class VipPageLoader extends CategoryPageLoader {

	VipPageLoader(VIPActivity activity, int category, int pageNo, String[] filters, SortType sort) {
		super(activity, activity.handler, category, pageNo, filters, sort);
	}
}
