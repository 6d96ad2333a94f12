/*
 * Bridges the adapter package's OnItemClickListener callback to the channel slide template,
 * passing each clicked view, list item and position unchanged to onSlideItemClick. A single
 * instance serves every item, while ChannelSlideClickListener is built per link.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidphone.layout.template.adapter.OnItemClickListener;

/**
 * 接收adapter的回调
 */
class ChannelSlideItemListener implements OnItemClickListener {
	ChannelSlideCategoryTemplate template;
	
	ChannelSlideItemListener(ChannelSlideCategoryTemplate template) {
		this.template = template;
	}

	@Override
	public void onItemClick(View view, Module$DlistItem item, int position) {
		template.onSlideItemClick(view, item, position);
	}
	
}
