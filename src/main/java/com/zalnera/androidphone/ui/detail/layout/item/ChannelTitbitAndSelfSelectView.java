/*
 * Horizontal picker that puts the channel's own video in front of its trailer list, built on the
 * hooks of BaseHorizontalSelectView. onIndexChanged2 reads the trailers from detailInfoHolder and
 * the channel info, last video, current video and own list from detailProvider, then rebuilds
 * playList and refreshes the title. The count, video, playing and own-video overrides all answer
 * from playList, and a click passes the whole playList with the position to detailProvider.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.content.Context;

import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.util.ArrayList;

/**
 * 短视频下预告片和自己的视频横向选集
 * 
 */
public class ChannelTitbitAndSelfSelectView extends BaseHorizontalSelectView {

    /**
     * The video placed at position 0 of playList; it is taken from getLastVideo.
     */
    private VideoEx selfVideo;   //自己
    ArrayList<VideoEx> selfList;
    ArrayList<VideoEx> titbitList;
    /**
     * Null until the first complete index change, so the overrides report an empty list until
     * then.
     */
    ArrayList<VideoEx> playList;

    public ChannelTitbitAndSelfSelectView(Context context) {
        super(context);
        commonTitle.setRefreshTitleCallback(new TitbitSelfTitleCallback(this));
    }

    @Override
    protected void onIndexChanged2(int index) {
        //取片花长列表
        if (detailInfoHolder != null) {
            titbitList = detailInfoHolder.getVideos();
        }
        //取当前播放
        if (detailProvider != null) {
            channelInfo = detailProvider.getBaseDetailInfo();
            selfVideo = detailProvider.getLastVideo();
            currentVideo = detailProvider.getCurrentVideo();
            selfList = detailProvider.getVideoExList();
        }
        // The list is rebuilt only when both channel info and the current video exist; otherwise
        // the previous playList stays.
        if (channelInfo != null && currentVideo != null) {
            //生成总的播放列表
            playList = new ArrayList<>();
            // The own video always takes position 0, even when it is null, so trailers are shifted
            // by one: the second trailer sits at position 2.
            playList.add(selfVideo);
            if (titbitList != null) {
                playList.addAll(titbitList);
            }
            commonTitle.refresh();
        }
    }

    @Override
    protected void onItemClicked(int position) {
        if (playList != null && detailProvider != null) {
            detailProvider.onPlayListSelected(channelInfo, playList, position);
        }
    }

    @Override
    public VideoEx getVideo(int position) {
        return playList == null ? null : playList.get(position);
    }

    @Override
    protected boolean isSelfVideo(int index) {
        // An index past the end counts as not own.
        if (playList == null || playList.size() <= index) {
            return false;
        }
        // When the channel info reports isVideoTitleNumber, no entry is marked as own.
        if (channelInfo != null && channelInfo.isVideoTitleNumber()) {
            return false;
        }
        // An entry with playType 0 counts as own, so this can match trailer entries as well as
        // position 0.
        if (playList.get(index) != null && playList.get(index).playType == 0) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isPlaying(int index) {
        if (currentVideo != null && playList != null
                && playList.size() > index && playList.get(index) != null) {
            return (currentVideo.getVid() == playList.get(index).getVid());
        }
        return false;
    }

    @Override
    protected int getCount() {
        return playList == null ? 0 : playList.size();
    }

    @Override
    protected int getCurrentPlayIndex() {
        // Returns 0 when there is no current video; otherwise it returns whatever indexOfVid finds
        // in playList.
        return currentVideo == null ? 0 : ChannelDetailHelper.indexOfVid(playList, currentVideo.getVid());
    }

    @Override
    protected int getLastSelfIndex() {
        // Always 0, which is also the slot where selfVideo is placed.
        return 0;
    }
}
