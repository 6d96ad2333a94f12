/*
 * Click handler for one link item in the channel slide template. On click, it passes the clicked
 * view, its link item and the index given at construction to the template's onLinkItemClick.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlinkItem;

/**
 * 点击事件响应
 */
class ChannelSlideClickListener implements View.OnClickListener {
	 ChannelSlideCategoryTemplate template;
	 Module$DlinkItem item;
	 int index;
	
	ChannelSlideClickListener(ChannelSlideCategoryTemplate template, Module$DlinkItem item, int index) {
		this.template = template;
		this.item = item;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		template.onLinkItemClick(view, item, index);
	}
	
}
