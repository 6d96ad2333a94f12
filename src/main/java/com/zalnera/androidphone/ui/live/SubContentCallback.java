/*
 * Applies a loaded channel detail to the fragment: it shows the content for the detail's catalog
 * id, switches the tab model to section 1 and passes on a non-empty catalog id; a failure reports
 * state 1.
 */
package com.zalnera.androidphone.ui.live;

import android.text.TextUtils;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.androidphone.ui.live.loader.SubContentListener;

class SubContentCallback implements SubContentListener {
    final TVStationSubContentFragment fragment;

    SubContentCallback(TVStationSubContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDetailLoaded(ChannelDetailInfo result) {
        // A null result changes nothing.
        if (result != null) {
            fragment.showContent(result.cataId, fragment.channelId, true);
            if(fragment.tabModel != null){
                fragment.tabModel.onSectionChanged(1);
                if(!TextUtils.isEmpty(result.getCataId())){
                    fragment.tabModel.onCataIdLoaded(result.getCataId());
                }
            }
        }
    }

    @Override
    public void onDetailFailed() {
        if (fragment.tabModel != null) {
            fragment.tabModel.onStateChanged(1);
        }
    }
}
