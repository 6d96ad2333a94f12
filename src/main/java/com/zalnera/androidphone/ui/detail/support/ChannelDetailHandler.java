/*
 * Receives fetch results on the thread that created it and stores the detail in its loader only
 * for the latest request.
 */
package com.zalnera.androidphone.ui.detail.support;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.ChannelDetailInfo;

import java.lang.ref.WeakReference;

final class ChannelDetailHandler extends Handler {
	/**
	 * Held weakly so a pending message does not keep the loader alive.
	 */
	private WeakReference<ChannelDetailLoader> ownerRef;

	public ChannelDetailHandler(ChannelDetailLoader owner) {
		ownerRef = new WeakReference<ChannelDetailLoader>(owner);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg == null
				|| ownerRef == null
				|| ownerRef.get() == null
				|| msg.arg1 != ownerRef.get().requestId
				|| msg.what != ChannelDetailFetcher.WHAT_CHANNEL_DETAIL_FINISH) {
			return;
		}

		ownerRef.get().channelDetail = (ChannelDetailInfo) msg.obj;
	}
}
