/*
 * Relays events from the detail components to TVStationDetailActivity, mostly by writing its
 * shared liveVideo field and then calling its playback, content or status methods.
 */
package com.zalnera.androidphone.ui.live;

import android.text.TextUtils;

import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.LiveParade;
import com.zalnera.androidphone.ui.abstract_detail.ActivityComponent;
import com.zalnera.androidphone.ui.videoplayer.logic.PlayHistoryUtil;

import java.util.List;

public final class DetailCallback implements ActivityComponent {
    final TVStationDetailActivity activity;

    public DetailCallback(TVStationDetailActivity activity) {
        this.activity = activity;
    }

    public void onSectionChanged(int position) {
        activity.loadContent(position);
    }

    public void onVideoLoaded(LiveVideo video) {
        // Only the first loaded video starts playback; later loads are ignored while liveVideo is
        // set, so onVideoRefreshed is the path that replaces it.
        if (video != null && activity.liveVideo == null) {
            activity.liveVideo = video;
            activity.playLiveVideo(video, false);
        }
    }

    public void onCataIdLoaded(String cataId) {
        // The catalog id is filled in once, only when the current video has none, and then the
        // play history entry for that vid is saved with it.
        if(activity.liveVideo != null && TextUtils.isEmpty(activity.liveVideo.cataId)){
            activity.liveVideo.cataId = cataId;
            PlayHistoryUtil.saveHistoryPosition(activity, activity.liveVideo.getVid(), cataId, true);
        }
    }

    public void onParadeLoaded(List<LiveParade> parades) {
        if (activity.playerFragment != null) {
            activity.playerFragment.setLiveParade(parades);
        }
    }

    public void onStateChanged(int state) {
        activity.showLoadFail(state);
    }

    public void onVideoRefreshed(LiveVideo video) {
        // Unlike onVideoLoaded, this always replaces the current video and passes true to
        // playLiveVideo.
        if (video != null) {
            activity.liveVideo = video;
            activity.playLiveVideo(video, true);
        }
    }

    public void onStatusChanged(int status) {
        activity.showLoadNoNet(status);
    }
}
