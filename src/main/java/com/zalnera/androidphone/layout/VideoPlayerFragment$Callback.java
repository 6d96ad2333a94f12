/*
 * Events that a video player fragment reports to its host, and the queries it makes. They cover
 * playback start, pause, stop and finish, progress, definition changes and controller mode and
 * visibility. They also cover selecting a live video, playing a given video, whether a next video
 * may play, the video list and channel details.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;

import java.util.List;

public interface VideoPlayerFragment$Callback {
        public void onPlayFinished();

        public void onDefinitionChanged(int event);

        public void onProgressChanged(long progress);

        public void onLiveVideoSelected(LiveList.LiveVideo liveVideo);

        public void playVideo(Video video);

        public void onControllerModeChanged(MediaControllerBase.ControllerMode mode);

        public void onPlayStarted();

        public void onPlayPaused();

        public void onPlayStopped();

        /**
         * Returns whether the host allows moving on to another video.
         */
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
