/*
 * Passes a click on a title link to the owning TemplateTitle's trackClick, with the DlinkItem
 * captured at construction. The clicked view is ignored.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlinkItem;

class TemplateTitleDlinkClickListener implements View.OnClickListener {
	final TemplateTitle title;
	final Module$DlinkItem item;

	TemplateTitleDlinkClickListener(TemplateTitle title, Module$DlinkItem item) {
		this.title = title;
		this.item = item;
	}

	public void onClick(View view) {
		title.trackClick(item);
	}
}
