package com.zalnera.androidphone.ui.usercenter.view;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.category.Module$DlistItem;

/**
 * A privilege cell: opens what the privilege links to (and reports the click with the module's
 * ids); a cell without a link does nothing.
 */
class RightsClickListener implements View.OnClickListener {
	final VipRightsTemplate template;
	final Module$DlistItem item;

	RightsClickListener(VipRightsTemplate template, Module$DlistItem item) {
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
