/*
 * Click listener bound to one channel; on each click it passes that channel to the chart
 * template's openDetail.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;

class ChartChannelClickListener implements View.OnClickListener {

	final VipChartTemplate template;
	final ChannelInfo info;
	
	ChartChannelClickListener(VipChartTemplate template, ChannelInfo info) {
		this.template = template;
		this.info = info;
	}
	
	@Override
	public void onClick(View v) {
		template.openDetail(info);
	}
}
