/*
 * Loads the top channel list on a worker thread from the request TopList builds and reports the
 * outcome through TopList's handler.
 */
package com.zalnera.androidphone.ui.search;

import android.os.Bundle;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelPage;

import java.util.ArrayList;

class TopListLoadTask implements Runnable {
	
	final TopList topList;

	TopListLoadTask(TopList topList) {
		this.topList = topList;
	}

	@Override
	public void run() {
        Bundle parameters = topList.buildRequestParams();
        ChannelPage result = null;
        // Every failure ends as MSG_TOP_LOAD_EMPTY: no request parameters, an exception from the
        // data service, a null page or a page with no channels, so the screen can't tell an error
        // from an empty list.
        if (parameters != null) {
            try {
                result = DataService.get(topList.context).getList(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                ArrayList<ChannelInfo> items = result.getChannels();
                if (items != null && !items.isEmpty()) {
                    // Only a non-empty list is sent, as the message's obj.
                    topList.handler.obtainMessage(TopListHandler.MSG_TOP_LOAD_OK, items).sendToTarget();
                } else {
                    topList.handler.sendEmptyMessage(TopListHandler.MSG_TOP_LOAD_EMPTY);
                }
            } else {
                topList.handler.sendEmptyMessage(TopListHandler.MSG_TOP_LOAD_EMPTY);
            }
        } else {
            topList.handler.sendEmptyMessage(TopListHandler.MSG_TOP_LOAD_EMPTY);
        }
	}
}
