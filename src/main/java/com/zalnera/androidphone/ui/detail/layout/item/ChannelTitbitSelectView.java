/*
 * Horizontal picker that lists only the trailers taken from detailInfoHolder, built on
 * BaseHorizontalSelectView. onIndexChanged2 loads the trailer list and the current video and
 * refreshes the title only when both are present. The overrides answer from titbitList, and a
 * click hands that list and the position to detailProvider with no channel info.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.content.Context;

import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.util.ArrayList;

/**
 * 短视频下预告片横向选集
 * 
 */
public class ChannelTitbitSelectView extends BaseHorizontalSelectView {

    ArrayList<VideoEx> titbitList;

    public ChannelTitbitSelectView(Context context) {
        super(context);
        commonTitle.setRefreshTitleCallback(new TitbitTitleCallback(this));
    }

    @Override
    protected void onIndexChanged2(int index) {
        //取片花长列表
        if (detailInfoHolder != null) {
            titbitList = detailInfoHolder.getVideos();
        }
        // Without a provider, the current video from the earlier call is kept.
        if (detailProvider != null) {
            currentVideo = detailProvider.getCurrentVideo();
        }
        //刷新显示
        if (titbitList != null && currentVideo != null) {
            // Refreshes only when both the list and the current video are known.
            commonTitle.refresh();
        }
    }

    @Override
    protected void onItemClicked(int position) {
        if (titbitList != null && detailProvider != null) {
            // Channel info is passed as null because the list holds only trailers.
            detailProvider.onPlayListSelected(null, titbitList, position);
        }
    }

    @Override
    public VideoEx getVideo(int position) {
        return titbitList == null ? null : titbitList.get(position);
    }

    @Override
    protected boolean isSelfVideo(int index) {
        // This list never contains an own video.
        return false;
    }

    @Override
    protected boolean isPlaying(int index) {
        // Out-of-range and null entries count as not playing.
        if (currentVideo != null && titbitList != null && titbitList.size() > index && titbitList.get(index) != null) {
            return (currentVideo.getVid() == titbitList.get(index).getVid());
        }
        return false;
    }

    @Override
    protected int getCount() {
        return titbitList == null ? 0 : titbitList.size();
    }

    @Override
    protected int getCurrentPlayIndex() {
        // Returns 0 when no video is playing; otherwise it returns whatever indexOfVid finds in
        // titbitList.
        return currentVideo == null ? 0 : ChannelDetailHelper.indexOfVid(titbitList, currentVideo.getVid());
    }

    @Override
    protected int getLastSelfIndex() {
        return 0;
    }
}
