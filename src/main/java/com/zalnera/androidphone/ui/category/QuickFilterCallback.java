/*
 * Passes module filter results to ChannelListQuickActivity unchanged: loaded dimensions go to
 * onDimensionsLoaded, and an empty result triggers onNetworkResult.
 */
package com.zalnera.androidphone.ui.category;

import com.zalnera.android.data.model.CMSDimension;

import java.util.List;

class QuickFilterCallback implements ModuleFilterCallback {

    final ChannelListQuickActivity activity;

    QuickFilterCallback(ChannelListQuickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterEmpty() {
        activity.onNetworkResult();
    }

    @Override
    public void onFilterLoaded(List<CMSDimension> data) {
        activity.onDimensionsLoaded(data);
    }

}
