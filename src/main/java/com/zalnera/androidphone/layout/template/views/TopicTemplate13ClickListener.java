package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.category.Module$DlistItem;

class TopicTemplate13ClickListener implements View.OnClickListener {

	final TopicTemplate13 template;
	final Module$DlistItem item;
	
	TopicTemplate13ClickListener(TopicTemplate13 template, Module$DlistItem item) {
		this.template = template;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		// Clicks on items with a null or empty link do nothing.
		if (!TextUtils.isEmpty(item.link)) {
			template.reportEvent(item);
		}
	}
}
