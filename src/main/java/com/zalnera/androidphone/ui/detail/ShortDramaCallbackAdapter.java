/*
 * Stores a loaded short-drama support model in the fragment and marks data type 6 as present.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.androidphone.ui.detail.model.data.ShortDramaSupportModel;
import com.zalnera.androidphone.ui.detail.support.SupportCallback;

class ShortDramaCallbackAdapter implements SupportCallback {

    final ChannelDetailSubContentFragment fragment;

    ShortDramaCallbackAdapter(ChannelDetailSubContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSupportLoaded(ShortDramaSupportModel result) {
        this.fragment.supportModel = result;
        this.fragment.applyTypeData(6);
    }

    /**
     * An empty result is discarded: the stored model becomes null and type 6 is cleared, whatever
     * result object is passed in.
     */
    @Override
    public void onSupportEmpty(ShortDramaSupportModel result) {
        this.fragment.supportModel = null;
        this.fragment.clearTypeData(6);
    }
}
