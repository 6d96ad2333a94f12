package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module$DlistItem;

class TitleClickListener implements View.OnClickListener {

	final TopicCategoryAdapter adapter;
	final Module$DlistItem item;
	
	TitleClickListener(TopicCategoryAdapter adapter, Module$DlistItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		// Hands the item to reportEvent as is; an empty link is not filtered here.
		adapter.template.reportEvent(item);
	}
}
