/*
 * Template container for VipCenterFragment that holds the fragment and treats every group id as a
 * tab page.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.app.Activity;

import com.zalnera.androidphone.layout.template.container.TemplateContainerImpl;

class VipCenterTemplateContainer extends TemplateContainerImpl {
	final VipCenterFragment fragment;

	VipCenterTemplateContainer(final VipCenterFragment fragment, Activity activity, String url, int flags) {
		super(activity, url, flags);
		this.fragment = fragment;
	}

	@Override
	public boolean isTabPage(String groupId) {
		return true;
	}
}
