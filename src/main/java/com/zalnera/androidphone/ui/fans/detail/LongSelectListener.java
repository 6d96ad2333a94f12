/*
 * When a perspective with a positive vid is picked, that vid becomes the fragment's videoId, and a
 * live video built from it starts auto-playing with the live list. Non-positive ids are ignored.
 */
package com.zalnera.androidphone.ui.fans.detail;

import com.zalnera.androidphone.ui.fans.views.PerspectiveSelectListener;

class LongSelectListener implements PerspectiveSelectListener {
    final FansDetailFragment fragment;

    LongSelectListener(FansDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPerspectiveSelected(long vid) {
        if (vid > 0) {
            fragment.videoId = vid;
            fragment.playLive(fragment.buildLiveVideo(fragment.videoId), true, fragment.buildLiveVideoList());
        }
    }
}
