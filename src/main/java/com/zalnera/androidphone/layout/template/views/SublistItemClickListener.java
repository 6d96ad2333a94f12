/*
 * Click listener for a topic row's first sublist entry; it reports that entry through the
 * adapter's template without a link check.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module$DsublistItem;

class SublistItemClickListener implements View.OnClickListener {
	
	
	final TopicCategoryAdapter adapter;
	final Module$DsublistItem item;
	
	SublistItemClickListener(TopicCategoryAdapter adapter, Module$DsublistItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.template.reportEvent(item);
	}
	
}
