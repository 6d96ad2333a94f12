package com.zalnera.androidpad.ui.videoplayer;

import android.content.Context;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.VideoInfo;

/**
 * Where an episode cast to a device was left, in the same play history as the pad player's
 * (positions in ms).
 */
public class PlayerHistoryUtil {

	/**
	 * Items the history does not keep a place for: nothing to key them by (no channel vid and no
	 * episode vid), or a live stream (it has no place to go back to).
	 */
	public static boolean isExcluded(PlayItem item) {
		if (item == null) {
			return true;
		}
		if (item.video != null && item.video.isLive()) {
			return true;
		}
		boolean keyed = (item.video != null && item.video.getVid() > 0) || (item.channel != null && item.channel.getVid() > 0);
		return !keyed;
	}

	public static long getPosition(Context context, ChannelInfo2 channel, VideoInfo video) {
		return VideoPlayerHelper.getHistoryPosition(context, channel, video);
	}

	public static void savePosition(Context context, ChannelInfo2 channel, VideoInfo video, long position, long duration) {
		VideoPlayerHelper.saveHistoryPosition(context, channel, video, position, (int) duration);
	}
}
