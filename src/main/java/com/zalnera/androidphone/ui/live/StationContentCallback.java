/*
 * Turns loader results into fragment updates: loaded parades replace the content list and are
 * forwarded to the state listener, and a failure reports state 0.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.android.data.model.LiveParade;
import com.zalnera.androidphone.ui.live.loader.StationContentListener;

import java.util.List;

class StationContentCallback implements StationContentListener {
    final TVStationContentFragment fragment;

    StationContentCallback(TVStationContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onParadeLoaded(List<LiveParade> parades) {
        fragment.contentList.clear();
        fragment.addParades(parades);
        if (fragment.stateListener != null) {
            // Empty or null parade lists are not forwarded, but section 0 is selected either way.
            if (parades != null && parades.size() > 0) {
                fragment.stateListener.onParadeLoaded(parades);
            }
            fragment.stateListener.onSectionChanged(0);
        }
    }

    @Override
    public void onParadeFailed(int code) {
        if (fragment.stateListener != null) {
            fragment.stateListener.onStateChanged(0);
        }
    }
}
