/*
 * Runs on a worker thread to refresh the type and state of history entries that cannot yet be
 * resumed. It walks the adapter's rows and gathers the ids of PlaybackItem and SyncItem entries
 * that fail VideoHistoryAdapter.isResumable. It then requests a ChannelPage for those ids through
 * DefaultContextHandler and passes the channels to updateFromChannels. Finally it posts message 0
 * to the adapter's handler so the list reloads on the UI thread.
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
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel.ItemData;

class HistoryFetchTask implements Runnable {
	
	final VideoHistoryAdapter adapter;
	
	HistoryFetchTask(VideoHistoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {			
		StringBuilder sb = new StringBuilder();
		// Header rows carry neither data type, so both instanceof checks skip them.
		for (ItemData item : adapter.items) {
			if (item.data instanceof PlaybackItem) {
				ChannelInfo channel = ((PlaybackItem) item.data).channel;
				if (channel == null) {
					continue;
				}
				// For PlaybackItem, the channel title is parsed as the update count. Example: type
				// "2", state 10, title "5" is resumable, so it is not requested.
				if (!VideoHistoryAdapter.isResumable(channel.getType(),
						channel.getState(),
						ParseUtil.parseInt(channel.getTitle()))) {
					sb.append(channel.getVid() + ",");
				}
			}
			if (item.data instanceof SyncItem) {
				SyncItem synItem = (SyncItem) item.data;
				if (!VideoHistoryAdapter.isResumable(synItem.videoClassify,
						synItem.state,
						VideoHistoryAdapter.parseBracketNumber(synItem.subName))) {
					sb.append(synItem.id + ",");
				}
			}
		}
		// Nothing is requested when no row needed refreshing.
		if (!TextUtils.isEmpty(sb.toString())) {
			Bundle bundle = new Bundle();
			if (sb.length() > 0) {
				// Drops the trailing comma, e.g. "12,34," becomes "12,34".
				sb.deleteCharAt(sb.length() - 1);
			}
			bundle.putString("ids", sb.toString());
			bundle.putString("c", "200");
			bundle.putString("s", "1");
			bundle.putString("virtual", "1");
			try {
				DefaultContextHandler lh = new DefaultContextHandler(
						adapter.context, bundle);
				ChannelPage channelPage = lh.getData();
				if (channelPage != null) {
					adapter.updateFromChannels(channelPage.getChannels());
					// 通知UI刷新
					adapter.handler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				// A failure is only logged, so the list keeps its current rows and no reload
				// message is sent.
				LogUtils.error("" + e, e);

			}
		}
	}
	
}
