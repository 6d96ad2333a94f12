/*
 * Stores recommendation results in the fragment and marks data type 3 as present, whether the load
 * succeeded or failed.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.androidphone.ui.detail.support.RecommendCallback;

class RecommendCallbackAdapter implements RecommendCallback {

    final ChannelDetailSubContentFragment fragment;

    RecommendCallbackAdapter(ChannelDetailSubContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecommendLoaded(RecommendResult result) {
        this.fragment.recommendResult = result;
        this.fragment.applyTypeData(3);
    }

    /**
     * An error still applies type 3 instead of clearing it while setting recommendResult to null,
     * so readers going through the data provider must handle null.
     */
    @Override
    public void onRecommendError(int errorCode) {
        this.fragment.recommendResult = null;
        this.fragment.applyTypeData(3);
    }
}
