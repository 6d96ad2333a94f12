/*
 * Click listener bound to one list item of the enter template; it reports the item only when its
 * link is non-empty, so a click on an empty link does nothing.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.category.Module$DlistItem;

class EnterLinkClickListener implements View.OnClickListener {

	final VipEnterTemplate template;
	final Module$DlistItem item;
	
	EnterLinkClickListener(VipEnterTemplate template, Module$DlistItem item) {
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
