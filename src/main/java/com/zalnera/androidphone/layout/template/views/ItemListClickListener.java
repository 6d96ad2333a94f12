/*
 * On click, forwards the template's recommend value, read at click time, to the listener's
 * onRecommendClick; while no listener is set the click is ignored.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

class ItemListClickListener implements View.OnClickListener {
	
	final VipItemTemplate template;
	
	ItemListClickListener(VipItemTemplate template) {
		this.template = template;
	}

	@Override
	public void onClick(final View v) {
		if (template.getListener() != null) {
			template.getListener().onRecommendClick(template.recommend);
		}
	}
}
