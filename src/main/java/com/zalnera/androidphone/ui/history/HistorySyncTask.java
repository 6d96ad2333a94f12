/*
 * Collects the ids of history entries that the adapter reports as not resumable, fetches their
 * current channel data in one request and hands the result back to the adapter. It walks every
 * section of the adapter, takes PlaybackItem and SyncItem entries and joins their ids with commas.
 * The load is called directly inside run, so whatever thread runs the task blocks until it
 * returns. Once the page arrives, the adapter's handler is sent message 0 so the reload happens on
 * the handler's looper.
 */
package com.zalnera.androidphone.ui.history;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.handler.DefaultContextHandler;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelPage;
import com.zalnera.android.data.model.PlaybackItem;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel;

import java.util.List;

/**
 * 批量获取点播历史的更新状态。
 *
 * @see HistoryReloadHandler
 */
class HistorySyncTask implements Runnable {

    final HistoryAdapter adapter;

    HistorySyncTask(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        StringBuilder builder = new StringBuilder();
        for (List<UsercenterItemModel.ItemData> section : adapter.sections) {
            for (UsercenterItemModel.ItemData itemData : section) {

                if (itemData.data instanceof PlaybackItem) {
                    ChannelInfo channel = ((PlaybackItem) itemData.data).channel;
                    if (channel == null) continue;
                    // The episode number comes from the channel title parsed as an int, and
                    // entries the adapter considers resumable are left out of the request.
                    if (!adapter.isResumable(channel.getType(), channel.getState(), ParseUtil.parseInt(channel.getTitle()))) {
                        builder.append(channel.getVid() + ",");
                    }
                }

                if (itemData.data instanceof SyncItem) {
                    SyncItem syncItem = (SyncItem) itemData.data;
                    // Sync entries take their episode number from subName through
                    // HistoryAdapter.parseEpisodeNumber.
                    if (!adapter.isResumable(syncItem.videoClassify, syncItem.state, HistoryAdapter.parseEpisodeNumber(syncItem.subName))) {
                        builder.append(syncItem.id + ",");
                    }
                }
            }
        }

        // If no entry qualified, no request is made at all.
        if (!TextUtils.isEmpty(builder.toString())) {
            // prepare param
            Bundle param = new Bundle();
            if (builder.length() > 0) {
                // Drops the trailing comma, so "a,b," becomes "a,b".
                builder.deleteCharAt(builder.length() - 1);
            }
            param.putString("ids", builder.toString());
            param.putString("c", "200");
            param.putString("s", "1");
            param.putString("virtual", "1");

            try {
                DefaultContextHandler handler = new DefaultContextHandler(adapter.context, param);
                ChannelPage channelPage = handler.load();
                // A null page leaves the adapter unchanged and sends no reload message.
                if (channelPage != null) {
                    adapter.updateChannels(channelPage.getChannels());
                    adapter.handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                // Any failure while loading is logged and swallowed, so the adapter keeps its old
                // channel data.
                LogUtils.error("" + e, e);
            }
        }
    }

}
