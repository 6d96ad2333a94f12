/*
 * Exposes state held by a ChannelDetailSubContentFragment to other components through the
 * ActivityComponent interface. Each getter reads a fragment field afresh on every call, so it
 * returns whatever the fragment's callback adapters last stored there. refreshContent hands
 * control back to the fragment's loadDetail.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.androidphone.ui.abstract_detail.ActivityComponent;
import com.zalnera.androidphone.ui.detail.model.data.DetailSection;
import com.zalnera.androidphone.ui.detail.model.data.ShortDramaSupportModel;

public final class ChannelDetailSubDataProvider implements ActivityComponent {
    final ChannelDetailSubContentFragment fragment;

    public ChannelDetailSubDataProvider(ChannelDetailSubContentFragment fragment) {
        this.fragment = fragment;
    }

    public RecommendResult getRecommendResult() {
        return this.fragment.recommendResult;
    }

    public ShortDramaSupportModel getShortDramaModel() {
        return this.fragment.supportModel;
    }

    /**
     * Returns the fragment's listOffset, the value that CommentCountCallbackAdapter and
     * DetailItemsCallbackAdapter overwrite, not a separate tab field.
     */
    public int getTabIndex() {
        return this.fragment.listOffset;
    }

    public void refreshContent() {
        this.fragment.loadDetail();
    }

    public DetailSection getExtraInfo() {
        return this.fragment.detailCallback;
    }
}
