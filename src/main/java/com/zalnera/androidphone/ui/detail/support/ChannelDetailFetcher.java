/*
 * Fetches channel detail for one vid on a worker thread and posts it, tagged with its request id,
 * to ChannelDetailHandler.
 */
package com.zalnera.androidphone.ui.detail.support;

import android.content.Context;
import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.util.LogUtils;

final class ChannelDetailFetcher implements Runnable {
	public final static int WHAT_CHANNEL_DETAIL_FINISH = 1;

	private Context context;
	private ChannelDetailHandler handler;
	private int requestId;
	private long vid;

	public ChannelDetailFetcher(Context context, ChannelDetailHandler handler,
			long vid, int requestId) {
		this.context = context;
		this.handler = handler;
		this.requestId = requestId;
		this.vid = vid;
	}

	@Override
	public void run() {
		// A null context or handler, or vid 0, returns without posting, so the loader keeps
		// whatever detail it had.
		if (context == null
				|| handler == null
				|| vid == 0) {
			return;
		}

		// Exceptions are logged and a message with no detail is sent.
		try {
			DataService dataService = DataService.get(context);
			ChannelDetailInfo info = dataService.getChannelDetailByVid(vid);

			Message msg = Message.obtain();
			msg.what = WHAT_CHANNEL_DETAIL_FINISH;
			msg.arg1 = requestId;
			// The detail may itself be null; the handler stores it as is.
			msg.obj = info;
			handler.sendMessage(msg);
		} catch(Exception e) {
			LogUtils.error("load recommend detail error" + e.getMessage());
			// A failure posts the same message with a null object, so the handler clears the
			// stored detail for this request.
			Message msg = Message.obtain();
			msg.what = WHAT_CHANNEL_DETAIL_FINISH;
			msg.arg1 = requestId;
			msg.obj = null;
			handler.sendMessage(msg);
		}
	}
}
