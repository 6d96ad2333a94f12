/*
 * Stores a loaded DetailSection in the fragment's detailCallback field and marks data type 4 as
 * present. On failure it clears type 4 and leaves any previously stored section in place.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.androidphone.ui.detail.model.data.DetailSection;
import com.zalnera.androidphone.ui.detail.support.GoodsCallback;

class ExtraInfoCallbackAdapter implements GoodsCallback {

    final ChannelDetailSubContentFragment fragment;

    ExtraInfoCallbackAdapter(ChannelDetailSubContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGoodsLoaded(DetailSection section) {
        this.fragment.detailCallback = section;
        this.fragment.applyTypeData(4);
    }

    @Override
    public void onGoodsFailed() {
        this.fragment.clearTypeData(4);
    }
}
