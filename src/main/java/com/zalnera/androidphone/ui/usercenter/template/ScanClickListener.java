/*
 * Opens the scan page on tap by routing a native link item, which has no title, through the
 * category link router with the value 43.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;

 class ScanClickListener implements View.OnClickListener {
	 ScanClickListener(UserBaseInfoView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Module$DlistItem linkItem = new Module$DlistItem();
		linkItem.target = "native";
		linkItem.link = "pptv://page/discover/scan";
		CategoryLinkRouter.openModel(this.view.context, linkItem, 43);
	}

	final UserBaseInfoView view;
}
