/*
 * Fetches one page of rank channels on a background thread, using the fragment's request
 * parameters, and reports the outcome through the fragment's handler. A non-empty result is copied
 * into the shared channel list by a posted runnable, followed by message 0. Null parameters, a
 * thrown exception, a null page or an empty channel list all end in message 1.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelPage;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

class CartoonRankLoadTask implements Runnable {

    final CartoonRankFragment fragment;

    CartoonRankLoadTask(CartoonRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Bundle params = fragment.buildParams();

        ChannelPage channelPage = null;
        if (params != null) {
            try {
                LogUtils.info("jdoe cartoon rank load data param: " + params);
                channelPage = DataService.get(fragment.context.getApplicationContext()).getList(params);
            } catch (Exception e) {
                // A failed request is only printed; channelPage stays null and the task falls
                // through to message 1.
                e.printStackTrace();
            }
        }

        if (channelPage != null) {
            ArrayList<ChannelInfo> channelInfoList = channelPage.getChannels();
            if (channelInfoList != null && !channelInfoList.isEmpty()) {
                //有数据
                // the list the adapter shows changes on the main thread, before message 0 is handled
                fragment.handler.post(() -> {
                    fragment.channels.clear();
                    fragment.channels.addAll(channelInfoList);
                });
                fragment.handler.sendEmptyMessage(0);
                // Returning here keeps the failure message from also being sent.
                return;
            }
        }

        //请求失败或者没有数据
        fragment.handler.sendEmptyMessage(1);
    }
}
