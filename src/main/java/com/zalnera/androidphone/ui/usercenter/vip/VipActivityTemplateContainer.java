/*
 * Template container for VipActivity that keeps a reference to the activity and reports every tab
 * spec id as a tab page.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.app.Activity;

import com.zalnera.androidphone.layout.template.container.TemplateContainerImpl;

class VipActivityTemplateContainer extends TemplateContainerImpl {
	final VipActivity activity2;

	VipActivityTemplateContainer(VipActivity vipActivity, Activity activity, String tabSpecId, int lastPageIndex) {
		super(activity, tabSpecId, lastPageIndex);
		activity2 = vipActivity;
	}

	@Override
	public boolean isTabPage(String tabSpecId) {
		return true;
	}
}
