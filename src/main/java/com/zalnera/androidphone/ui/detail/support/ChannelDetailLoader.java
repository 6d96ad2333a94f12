/*
 * Starts channel detail fetches on the thread pool and exposes the latest result.
 */
package com.zalnera.androidphone.ui.detail.support;

import android.content.Context;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.util.ThreadPool;

public class ChannelDetailLoader {
	ChannelDetailInfo channelDetail;
	int requestId = 0;

	private ChannelDetailHandler handler = new ChannelDetailHandler(this);

	public ChannelDetailInfo getChannelDetail() {
		return channelDetail;
	}

	public void loadChannelDetail(Context context, long vid) {
		// Each call bumps requestId, so a reply to call 1 that arrives after call 2 fails the
		// handler's id check and is dropped.
		++requestId;
		ThreadPool.add(new ChannelDetailFetcher(
				context, handler, vid, requestId));
	}
}
