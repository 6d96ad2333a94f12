/*
 * Starts recommendation fetches, each with a fresh request id.
 */
package com.zalnera.androidphone.ui.detail.support;

import android.content.Context;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.ThreadPool;

public class RecommendLoader {
	int requestId = 0;
	RecommendCallback callback;

	private RecommendHandler handler = new RecommendHandler(this);

	public void load(Context context, Video video, ChannelDetailInfo info,
			RecommendCallback callback) {
		// The callback is replaced before the null checks, so a rejected call still sends any
		// pending reply to the new callback.
		this.callback = callback;
		if(context == null || info== null || video == null) {
			return;
		}

		++requestId;
		ThreadPool.add(new RecommendFetcher(context, handler, video, info, requestId));
	}
}
