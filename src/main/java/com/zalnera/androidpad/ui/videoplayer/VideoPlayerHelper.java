package com.zalnera.androidpad.ui.videoplayer;

import android.content.Context;

import com.zalnera.android.data.history.PlayHistoryStore;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.OnDemandVideo;
import com.zalnera.android.data.model.StreamInfo;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.data.model.WatchHistoryItem;

/**
 * The pad player's play history (positions kept in the play history store, which the history
 * screens list) and its stream choices.
 */
public class VideoPlayerHelper {

	/** The stream of the play info's default ft (of its on-demand file or its live stream), else its first. */
	public static StreamInfo findDefaultStream(VideoItem box) {
		if (box == null) {
			return null;
		}
		int ft = -1;
		if (box.channel != null) {
			if ("3".equals(box.channel.type) && box.channel.file != null) {
				ft = box.channel.file.defaultFt;
			} else if ("4".equals(box.channel.type) && box.channel.stream != null) {
				ft = box.channel.stream.defaultFt;
			}
		}
		StreamInfo stream = ft == -1 ? null : box.getStream(ft);
		if (stream == null && !box.streams.isEmpty()) {
			stream = box.streams.get(0);
		}
		return stream;
	}

	/**
	 * The channel number of an ft (what the quality choice shows): ft 0 and 5 are 1, ft 1 to 3 are
	 * 2 to 4; 0 when there is none.
	 */
	public static int toFtCode(int ft) {
		switch (ft) {
		case 0:
		case 5:
			return 1;
		case 1:
		case 2:
		case 3:
			return ft + 1;
		default:
			return 0;
		}
	}

	/** Where the episode was left (ms), 0 when never watched. */
	public static long getHistoryPosition(Context context, ChannelInfo2 channel, VideoInfo video) {
		long vid = video != null ? video.getVid() : channel != null ? channel.getVid() : 0L;
		if (vid <= 0L) {
			return 0L;
		}
		WatchHistoryItem row = new PlayHistoryStore(context).findByVid(Integer.valueOf((int) vid));
		return row == null ? 0L : row.getPosition();
	}

	/** Where the file at that path was left (ms), 0 when never played. */
	public static long getHistoryPosition(Context context, String path) {
		WatchHistoryItem row = new PlayHistoryStore(context).findByUrl(path);
		return row == null ? 0L : row.getPosition();
	}

	/** Keeps where a local file was left. */
	public static void saveHistoryPosition(Context context, PlayItem item, long position) {
		String path = item == null ? null : item.getLocalPath();
		if (path == null) {
			return;
		}
		VideoInfo album = new VideoInfo();
		album.setTitle(item.getTitle(context));
		DMCEvent event = new DMCEvent();
		event.setTitle(album.getTitle());
		new PlayHistoryStore(context).save(album, event, position, path, 0, true);
	}

	public static void saveHistoryPosition(Context context, ChannelInfo2 channel, VideoInfo video, long position,
			int duration) {
		saveHistoryPosition(context, channel, video, position, duration, false);
	}

	/** Keeps where the episode of the channel was left; a live stream is kept as watched, at 0. */
	public static void saveHistoryPosition(Context context, ChannelInfo2 channel, VideoInfo video, long position,
			int duration, boolean live) {
		if (video == null && channel == null) {
			return;
		}
		VideoInfo album = new VideoInfo();
		if (channel != null) {
			album.setVid(channel.getVid());
			album.setTitle(channel.getTitle());
		} else {
			album.setVid(video.getVid());
			album.setTitle(video.getTitle());
		}
		DMCEvent event = new DMCEvent();
		if (video != null) {
			event.setVid(video.getVid());
			event.setId(String.valueOf(video.getVid()));
			event.setTitle(video.getTitle());
		} else {
			event.setVid(channel.getVid());
			event.setTitle(channel.getTitle());
		}
		new PlayHistoryStore(context).save(album, event, live ? 0L : position, null, live ? 0 : duration, false);
	}

	/**
	 * Where the TV player left the episode of the video kept under key ("&lt;episode vid&gt;:&lt;index&gt;",
	 * the TV play's history key), in ms; 0 when never watched.
	 */
	public static long getHistoryPosition(Context context, OnDemandVideo video, String key) {
		long vid = video == null ? 0L : episodeVid(key);
		if (vid <= 0L) {
			return 0L;
		}
		WatchHistoryItem row = new PlayHistoryStore(context).findByVid(Integer.valueOf((int) vid));
		return row == null ? 0L : row.getPosition();
	}

	/** Keeps where the TV player left the episode of the video kept under key (nothing before it played). */
	public static void saveHistoryPosition(Context context, OnDemandVideo video, String key, int position,
			int duration) {
		long vid = video == null ? 0L : episodeVid(key);
		if (vid <= 0L || position <= 0) {
			return;
		}
		DMCEvent event = new DMCEvent();
		event.setVid(vid);
		event.setId(key);
		event.setTitle(video.getTitle());
		new PlayHistoryStore(context).save(video, event, position, null, duration, false);
	}

	/** The episode's vid, the part of a history key before ':'; 0 when it is not a number. */
	private static long episodeVid(String key) {
		if (key == null) {
			return 0L;
		}
		int colon = key.indexOf(':');
		try {
			return Long.parseLong(colon < 0 ? key : key.substring(0, colon));
		} catch (NumberFormatException e) {
			return 0L;
		}
	}
}
