/*
 * Handler that turns the load job's result codes into template calls: 0 refreshes the chart, 1
 * ends the refresh, and other codes are ignored.
 */
package com.zalnera.androidphone.layout.template.views;

import android.os.Handler;
import android.os.Message;

class ChartMessageHandler extends Handler {

	final VipChartTemplate template;
	
	ChartMessageHandler(VipChartTemplate template) {
		this.template = template;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			template.refresh();
			break;
		case 1:
			template.onRefreshEnd();
			break;
		default:
			break;
		}
	}
}
