/*
 * Click listener bound to one channel of the item template; it forwards the channel to the
 * template listener's onChannelClick and does nothing while no listener is set.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;

class ItemChannelClickListener implements View.OnClickListener {
	
	final VipItemTemplate template;
	final ChannelInfo info;
	
	ItemChannelClickListener(VipItemTemplate template, ChannelInfo info) {
		this.template = template;
		this.info = info;
	}

	@Override
	public void onClick(final View v) {
		if (template.getListener() != null) {
			template.getListener().onChannelClick(info);
		}
	}
}
