/*
 * Receives recommendations, or a failure whose code is the failure message's what.
 */
package com.zalnera.androidphone.ui.detail.support;

import com.zalnera.android.data.model.RecommendResult;

public interface RecommendCallback {
	void onRecommendLoaded(RecommendResult result);
	void onRecommendError(int errorCode);
}
