/*
 * Delivers recommendation results to the loader's callback on the handler's thread and drops
 * replies whose request id is not the latest.
 */
package com.zalnera.androidphone.ui.detail.support;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.RecommendResult;

import java.lang.ref.WeakReference;

final class RecommendHandler extends Handler {
	private WeakReference<RecommendLoader> ownerRef;

	public RecommendHandler(RecommendLoader owner) {
		ownerRef = new WeakReference<RecommendLoader>(owner);
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg == null
				|| ownerRef == null
				|| ownerRef.get() == null
				|| ownerRef.get().callback == null
				|| msg.arg1 != ownerRef.get().requestId) {
			return;
		}

		switch (msg.what) {
		case RecommendFetcher.WHAT_RECOMMEND_FETCHER_FAIL:
			// The error code passed is msg.what, which on this branch is
			// WHAT_RECOMMEND_FETCHER_FAIL, so 0.
			ownerRef.get().callback.onRecommendError(msg.what);
			break;
		case RecommendFetcher.WHAT_RECOMMEND_FETCHER_FINISH:
			ownerRef.get().callback.onRecommendLoaded((RecommendResult)msg.obj);
			break;
		}
	}
}
