/*
 * Exposes the detail activity's state and actions to the other detail components. Each action
 * method forwards to VodDetailActivity. Each getter reads one of the activity's package-private
 * fields at call time, so callers see whatever the last load or site switch left there, including
 * null before a load has finished.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.model.VirtualSite;
import com.zalnera.androidphone.ui.abstract_detail.ActivityComponent;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.ArrayList;
import java.util.List;

public final class DetailCallback implements ActivityComponent {
    final VodDetailActivity activity;

    public DetailCallback(VodDetailActivity host) {
        activity = host;
    }

    public void onRefresh() {
        activity.share();
    }

    /**
     * Does nothing when the list is null, when the index is not below its size, or when the
     * selected entry is already playing according to isCurrentVideo.
     */
    public void onPlayListSelected(ChannelDetailInfo channelInfo, List<VideoEx> videoList, int selectedIndex) {
        if (videoList != null && videoList.size() > selectedIndex && !activity.isCurrentVideo(videoList.get(selectedIndex))) {
            // Java generics do not let a List<VideoEx> pass as a List<Video>, so the entries are
            // copied into a new list; the element objects themselves are shared.
            List<Video> newVideoList = new ArrayList<Video>();
            for (Video video : videoList) {
                newVideoList.add(video);
            }
            activity.playItem(new PlayItem(channelInfo, newVideoList, selectedIndex), false);
        }
    }

    /**
     * The order matters. The countdown mask is removed and the old player stopped before
     * channelInfo and viewFrom are replaced. initDialogHelper then clears the old lists and starts
     * a fresh load for the new channel.
     */
    public void onChannelSelected(ChannelInfo channelInfo, int from) {
        activity.initResultHelper();
        if (activity.playerFragment != null) {
            activity.playerFragment.stopByActivity();
        }
        activity.channelInfo = channelInfo;
        activity.viewFrom = from;
        activity.initDialogHelper();
    }

    public void onVideoSelected(Video v) {
        if (!activity.isCurrentVideo(v)) {
            activity.playVideo(activity.baseInfo, v, false);
        }
    }

    public void onSiteSelected(VirtualSite site) {
        activity.switchSite(site);
    }

    public void onPlayListChanged(List<Video> videoList) {
        if (activity.playerFragment != null && activity.playerFragment.getPlayItem() != null) {
            activity.playerFragment.getPlayItem().changePlayList(videoList);

        }
    }

    public boolean isDenyDownload() {
        return activity.downloadDenied;
    }

    public int getSiteId() {
        return activity.siteId;
    }

    public ArrayList<VirtualSite> getVirtualSites() {
        return activity.virtualSites;
    }

    public ChannelDetailInfo getBaseDetailInfo() {
        return activity.baseInfo;
    }

    public ChannelDetailInfo getCurrentDetailInfo() {
        return activity.currentInfo;
    }

    public VideoEx getLastVideo() {
        return activity.lastVideo;
    }

    public VideoEx getCurrentVideo() {
        return activity.currentVideo;
    }

    public ArrayList<VideoEx> getVideoExList() {
        return activity.videoExList;
    }

    /**
     * Returns alternateVideoList when it is set, otherwise videoExList. In play mode 4,
     * loadChannelDetail fills alternateVideoList from the order taken before reorderTrailers runs.
     */
    public ArrayList<VideoEx> getDownloadVideoList() {
        return activity.alternateVideoList == null ? activity.videoExList : activity.alternateVideoList;
    }
}
