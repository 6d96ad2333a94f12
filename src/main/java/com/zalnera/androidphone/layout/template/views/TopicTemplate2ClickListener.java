package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module$DlistItem;

class TopicTemplate2ClickListener implements View.OnClickListener {

	final TopicTemplate2 template;
	final Module$DlistItem item;
	
	TopicTemplate2ClickListener(TopicTemplate2 template, Module$DlistItem item) {
		this.template = template;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		// Passes the item on with no link check; empty links reach reportEvent.
		template.reportEvent(item);
	}
}
