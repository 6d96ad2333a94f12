/*
 * Click listener bound to one link item of the cover template; it reports the item only when its
 * link is non-empty, so a click on an empty link does nothing.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.category.Module$DlinkItem;

class CoverLinkClickListener implements View.OnClickListener {

	final VipCoverTemplate template;
	final Module$DlinkItem item;
	
	CoverLinkClickListener(VipCoverTemplate template, Module$DlinkItem item) {
		this.template = template;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(item.link)) {
			template.reportEvent(item);
		}
	}
	
}
