/*
 * Fetches one page of channels off the UI thread and reports it to the fragment's handler. Each
 * message is tagged with pageId so ChannelListHandler can drop stale results. A success sends what
 * 0 with the channel list, and every other outcome sends what 1.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelPage;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

class LoadPageTask implements Runnable {

    final ChannelListFragment fragment;

    Bundle args = null;
    public int pageId;

    public LoadPageTask(ChannelListFragment fragment, Bundle args, int pageId) {
        this.fragment = fragment;
        this.args = args;
        this.pageId = pageId;
    }

    @Override
    public void run() {
        if (args != null) {
            ChannelPage channelPage = null;
            try {
                // With filterPay on, pay and price are written into the args Bundle itself before
                // the request.
                if(fragment.filterPay){
                    args.putString("pay", "1");
                    args.putString("price", "1");
                }

                LogUtils.info("zhiyuan channel list LoadPageTask id: "
                        + pageId + ", " + args);

                channelPage = DataService.get(
                        fragment.context.getApplicationContext()).getList(args);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (channelPage != null) {
                // totalCount is written from the worker thread before the message is posted.
                fragment.totalCount = channelPage.getTotal();
                ArrayList<ChannelInfo> data = channelPage.getChannels();

                // An empty or null channel list counts as a failure, as does a null args Bundle.
                if (data != null && !data.isEmpty()) {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.arg1 = pageId;
                    msg.obj = data;
                    fragment.handler.sendMessage(msg);
                    return;
                }
            }
        }

        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = pageId;
        fragment.handler.sendMessage(msg);
    }
}
