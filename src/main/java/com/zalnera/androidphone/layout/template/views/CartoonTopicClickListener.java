/*
 * Click handler for a cartoon topic item: it keeps the template and item given at construction and
 * passes the item to the template's reportEvent on each click.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;

class CartoonTopicClickListener implements View.OnClickListener {
	CartoonTopicTemplate template;
	Module$DlistItem item;

	protected CartoonTopicClickListener(CartoonTopicTemplate template, Module$DlistItem item) {
		this.template = template;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		template.reportEvent(item);
	}
}
