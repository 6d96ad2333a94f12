/*
 * Takes the result of a feature load for the content fragment and stores it as the fragment's
 * videoList. On an empty result, type 2 data is cleared; on success, it is applied after any
 * numbering.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.detail.support.FeatureCallback;

import java.util.ArrayList;

class TitbitLoadCallback implements FeatureCallback {
    final ChannelDetailContentFragment fragment;

    TitbitLoadCallback(ChannelDetailContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFeatureEmpty() {
        fragment.videoList = null;
        fragment.clearTypeData(2);
        LogUtils.error("get titbit info error");
    }

    @Override
    public void onFeatureLoaded(ArrayList<VideoEx> values) {
        fragment.videoList = values;

        // The list is numbered and sent to the player's play item only while the fragment shows
        // type 2. Numbers follow position and start at 1, so the third entry gets index 3 and null
        // entries are skipped.
        if (2 == fragment.detailShowType && values != null) {
            ArrayList<Video> videos = new ArrayList<Video>();
            for (int i = 0; i < values.size(); i++) {
                videos.add(values.get(i));
                // 片花列表中集数和位置强绑定
                if (values.get(i) != null) {
                    values.get(i).setVideoIndex(i + 1);
                }
            }
            if (fragment.detailHost != null && null != fragment.detailHost.getComponent(DetailCallback.class)) {
                fragment.detailHost.getComponent(DetailCallback.class).onPlayListChanged(videos);
            }
        }
        fragment.applyTypeData(2);
    }
}
