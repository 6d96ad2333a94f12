package com.zalnera.android.data.comment.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalnera.android.data.comment.model.result.CommentResult;
import com.zalnera.android.data.commentsv3.handler.FeedListHandler;
import com.zalnera.android.data.commentsv3.handler.FeedListParams;
import com.zalnera.android.data.commentsv3.model.StateListV3Model;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

/**
 * Loads the page of comments a CommentRequest names through the comment service's feed list, off
 * the UI thread, and hands the result to the callback on the main thread (null when the request
 * failed or the reply could not be read as the asked type).
 */
public class CommentLoader {

	public interface Callback<T> {
		void onLoaded(T result);
	}

	private final Context context;

	private final CommentRequest request;

	public CommentLoader(Context context, CommentRequest request) {
		this.context = context;
		this.request = request;
	}

	public <T> void load(final Class<T> type, final Callback<T> cb) {
		final FeedListParams params = new FeedListParams();
		params.setRefName(request.getVideoId());
		params.setNt(request.getCursor());
		ThreadPool.add(new Runnable() {
			@Override
			public void run() {
				T result = null;
				try {
					StateListV3Model model = new FeedListHandler(context, params).fetch();
					if (model.getExpType() == -1 && model.getErrorCode() == 0
							&& type.isAssignableFrom(CommentResult.class)) {
						result = type.cast(new CommentResult(model));
					}
				} catch (Exception e) {
					LogUtils.error("" + e);
				}
				final T loaded = result;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (cb != null) {
							cb.onLoaded(loaded);
						}
					}
				});
			}
		});
	}
}
