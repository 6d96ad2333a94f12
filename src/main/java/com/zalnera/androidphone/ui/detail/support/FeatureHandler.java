/*
 * Delivers feature results to the loader's callback on the handler's thread. It ignores replies
 * from superseded requests and replies that arrive after the loader is gone.
 */
package com.zalnera.androidphone.ui.detail.support;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.VideoEx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class FeatureHandler extends Handler {
	/**
	 * Weak, so a queued message does not keep the loader alive.
	 */
	private WeakReference<FeatureLoader> ownerRef;

	public FeatureHandler(FeatureLoader owner) {
		ownerRef = new WeakReference<FeatureLoader>(owner);
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg == null
				|| ownerRef == null
				|| ownerRef.get() == null
				|| ownerRef.get().callback == null
				|| ownerRef.get().requestId != msg.arg1) {
			return;
		}

		// Any other what value is dropped without a callback.
		switch(msg.what) {
		case FeatureFetcher.WHAT_FEATURE_SUCCESS:
			ownerRef.get().callback.onFeatureLoaded(((ArrayList<VideoEx>) msg.obj));
			break;
		case FeatureFetcher.WHAT_FEATURE_FAIL:
			ownerRef.get().callback.onFeatureEmpty();
			break;
		}
	}
}
