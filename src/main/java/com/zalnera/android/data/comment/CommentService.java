package com.zalnera.android.data.comment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalnera.android.data.commentsv3.handler.FeedListHandler;
import com.zalnera.android.data.commentsv3.handler.FeedListParams;
import com.zalnera.android.data.commentsv3.model.StateListV3Model;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

/**
 * A video's comment details from the comment service: the number of its comments, asked off the
 * UI thread and handed back on the main thread.
 */
public class CommentService {

	public interface DetailCallback {
		/** The video's comment count, -1 when the request failed. */
		void onDetail(int total);
	}

	private final Context context;

	public CommentService(Context context) {
		this.context = context;
	}

	public void requestDetail(String videoId, final DetailCallback cb) {
		final FeedListParams params = new FeedListParams();
		params.setRefName(videoId);
		// Only the count is read, so the smallest page without top comments is asked.
		params.setPageSize("1");
		params.setShowTop(false);
		ThreadPool.add(new Runnable() {
			@Override
			public void run() {
				int total = -1;
				try {
					StateListV3Model model = new FeedListHandler(context, params).fetch();
					if (model.getExpType() == -1 && model.getErrorCode() == 0) {
						total = model.getCount();
					}
				} catch (Exception e) {
					LogUtils.error("" + e);
				}
				final int count = total;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (cb != null) {
							cb.onDetail(count);
						}
					}
				});
			}
		});
	}
}
