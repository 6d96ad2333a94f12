/*
 * Opens the model's vip dlist item on tap through the category link router, with the view's
 * context and the value 43.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;

import com.zalnera.androidphone.ui.category.CategoryLinkRouter;

 class VipListClickListener implements View.OnClickListener {
	 VipListClickListener(UserBaseInfoView view, UserBaseInfoModel model) {
		this.view = view;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		CategoryLinkRouter.openModel(this.view.context, this.model.vipDlist, 43);
	}

	final UserBaseInfoModel model;
	final UserBaseInfoView view;
}
