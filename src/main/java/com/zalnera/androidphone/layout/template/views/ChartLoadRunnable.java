/*
 * Background job that fetches a channel list for one tag and reports back through the template's
 * handler. It sends message 0 after replacing the template's channel list with a non-empty result,
 * and message 1 in every other case: no params, a failed call, no page, or an empty list.
 */
package com.zalnera.androidphone.layout.template.views;

import android.os.Bundle;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.CMSDimension$Tag;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelPage;

import java.util.ArrayList;

class ChartLoadRunnable implements Runnable {
	
	final VipChartTemplate template;
	final CMSDimension$Tag tag;
	
	ChartLoadRunnable(VipChartTemplate template, CMSDimension$Tag tag) {
		this.template = template;
		this.tag = tag;
	}

	@Override
	public void run() {
        Bundle params = template.buildParams(tag);
        if (null != params) {
            ChannelPage channelPage = null;
            // Any exception from the data service is printed and treated like an empty result, so
            // the run ends with message 1.
            try {
	            DataService dataService = DataService.get(template.context.getApplicationContext());
	            channelPage = dataService.getList(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != channelPage) {
                ArrayList<ChannelInfo> channels = channelPage.getChannels();
                if (null != channels && !channels.isEmpty()) {
                	// The shared list is cleared and refilled before message 0 is sent, so the
                	// handler's refresh sees the new channels.
                	template.channelList.clear();
                	template.channelList.addAll(channels);
                	template.handler.sendEmptyMessage(0);
                	return;
                }
            }
        }
        template.handler.sendEmptyMessage(1);
	}
}
