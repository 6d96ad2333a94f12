/*
 * Click listener for the circle image of a topic row; it reaches the template through the adapter
 * and reports the row's item without checking its link.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module$DlistItem;

class ImageClickListener implements View.OnClickListener {

	final TopicCategoryAdapter adapter;
	final Module$DlistItem item;
	
	ImageClickListener(TopicCategoryAdapter adapter, Module$DlistItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		adapter.template.reportEvent(item);
	}
}
