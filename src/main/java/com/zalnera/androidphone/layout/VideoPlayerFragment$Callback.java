package com.zalnera.androidphone.layout;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;

import java.util.List;

public interface VideoPlayerFragment$Callback {
        public void onPlayFinished();

        public void onDefinitionChanged(int paramInt);

        public void onProgressChanged(long paramLong);

        public void onLiveVideoSelected(LiveList.LiveVideo paramLiveVideo);

        public void playVideo(Video paramVideo);

        public void onControllerModeChanged(MediaControllerBase.ControllerMode paramControllerMode);

        public void onPlayStarted();

        public void onPlayPaused();

        public void onPlayStopped();

        public boolean canPlayNext();

        public void onControllerShown();

        /** The player's controls went away. */
        public void onControllerHidden();

        public void onPlayerReady();

        /**
         *
         * @return 视频列表
         */
        public List<VideoEx> getVideoList();

        /**
         *
         * @return 频道信息
         */
        public ChannelDetailInfo getChannelDetail();


    }
