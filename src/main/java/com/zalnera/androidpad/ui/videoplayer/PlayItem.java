package com.zalnera.androidpad.ui.videoplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.LiveInfo;
import com.zalnera.android.data.model.LiveVideo;
import com.zalnera.android.data.model.PlayInfo;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.data.program.ProgramInfo;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

/**
 * What the pad player plays, and how (getPlayMode): an episode of a channel (channel, video, and
 * the programme it was picked from), a live stream (liveInfo, live or liveVideo), a local file
 * (fileUrl) or a download (downloadInfo). An episode may carry the list it belongs to, for next
 * and previous.
 */
public class PlayItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private PlayMode playMode = PlayMode.PLAYMODE_UNKNOWN;

	public ChannelInfo2 channel;

	public VideoInfo video;

	public ProgramInfo programInfo;

	public LiveInfo liveInfo;

	public LiveVideo live;

	public VideoItem liveVideo;

	public String fileUrl;

	public DownloadInfo downloadInfo;

	/** What the item was made from, when a screen keeps it (a ChannelInfo for a cast episode). */
	public Object media;

	/** The stream's play info once it is known (its error, if any). */
	public PlayInfo videoInfo;

	/** Where the play was started from (the "view_from" of the statistics). */
	public int viewFrom = -1;

	/** The position of video in its list. */
	public int position;

	public String tag;

	public String extraTag;

	private ArrayList<VideoInfo> playlist;

	public PlayItem() {
	}

	/** A local file. */
	public PlayItem(Uri uri) {
		fileUrl = uri == null ? null : uri.toString();
		playMode = PlayMode.PLAYMODE_FILE;
	}

	public PlayItem(ChannelInfo2 channel, VideoInfo video) {
		this.channel = channel;
		this.video = video;
		playMode = PlayMode.PLAYMODE_CHANNEL;
	}

	/** An episode picked from a programme's detail. */
	public PlayItem(ProgramInfo program, ChannelInfo2 channel, VideoInfo video) {
		this(channel, video);
		this.programInfo = program;
	}

	/** An episode by itself, without its channel. */
	public PlayItem(VideoInfo video) {
		this(null, video);
	}

	public PlayItem(LiveInfo liveInfo) {
		this.liveInfo = liveInfo;
		playMode = PlayMode.PLAYMODE_LIVE;
	}

	public PlayItem(LiveVideo live) {
		this.live = live;
		playMode = PlayMode.PLAYMODE_LIVE;
	}

	public PlayItem(VideoItem liveVideo) {
		this.liveVideo = liveVideo;
		playMode = PlayMode.PLAYMODE_LIVE;
	}

	public PlayItem(DownloadInfo downloadInfo) {
		this.downloadInfo = downloadInfo;
		playMode = PlayMode.PLAYMODE_DOWNLOADINFO;
	}

	public PlayMode getPlayMode() {
		return playMode;
	}

	public boolean isLive() {
		return playMode == PlayMode.PLAYMODE_LIVE;
	}

	public boolean isLocal() {
		return playMode == PlayMode.PLAYMODE_FILE || playMode == PlayMode.PLAYMODE_DOWNLOADINFO;
	}

	/** The file a local item plays; null for the others. */
	public String getLocalPath() {
		if (playMode == PlayMode.PLAYMODE_FILE) {
			return fileUrl;
		}
		if (playMode == PlayMode.PLAYMODE_DOWNLOADINFO && downloadInfo != null) {
			return downloadInfo.filePath;
		}
		return null;
	}

	public boolean isValid() {
		switch (playMode) {
		case PLAYMODE_CHANNEL:
			return channel != null || video != null;
		case PLAYMODE_LIVE:
			return liveInfo != null || live != null || liveVideo != null;
		case PLAYMODE_FILE:
		case PLAYMODE_DOWNLOADINFO:
			return !TextUtils.isEmpty(getLocalPath());
		default:
			return false;
		}
	}

	/** What the player's title bar shows. */
	public String getTitle(Context context) {
		String title = null;
		switch (playMode) {
		case PLAYMODE_CHANNEL:
			if (video != null && !TextUtils.isEmpty(video.title)) {
				title = video.title;
			} else if (channel != null) {
				title = channel.getTitle();
			}
			break;
		case PLAYMODE_LIVE:
			if (liveInfo != null) {
				title = liveInfo.title;
			} else if (live != null) {
				title = live.getTitle();
			} else if (liveVideo != null) {
				title = liveVideo.getTitle();
			}
			break;
		case PLAYMODE_DOWNLOADINFO:
			if (downloadInfo != null) {
				title = TextUtils.isEmpty(downloadInfo.videoTitle) ? downloadInfo.title : downloadInfo.videoTitle;
			}
			break;
		case PLAYMODE_FILE:
			title = fileUrl == null ? null : Uri.parse(fileUrl).getLastPathSegment();
			break;
		default:
			break;
		}
		return title == null ? "" : title;
	}

	/** The list the episode belongs to, and its place there. */
	public void setPlaylist(List<VideoInfo> videos, int position) {
		this.playlist = videos == null ? null : new ArrayList<VideoInfo>(videos);
		this.position = position;
		if (playlist != null && position >= 0 && position < playlist.size()) {
			video = playlist.get(position);
		}
	}

	public boolean hasNext() {
		return playMode == PlayMode.PLAYMODE_CHANNEL && playlist != null && position + 1 < playlist.size();
	}

	public boolean hasPrevious() {
		return playMode == PlayMode.PLAYMODE_CHANNEL && playlist != null && position > 0 && position <= playlist.size();
	}

	/** The episode after this one, or null. */
	public VideoInfo getNextVideo() {
		return hasNext() ? playlist.get(position + 1) : null;
	}

	/** The item at a place of the same list, with the same channel; null outside the list. */
	public PlayItem itemAt(int index) {
		if (playMode != PlayMode.PLAYMODE_CHANNEL || playlist == null || index < 0 || index >= playlist.size()) {
			return null;
		}
		PlayItem item = new PlayItem(programInfo, channel, null);
		item.viewFrom = viewFrom;
		item.tag = tag;
		item.extraTag = extraTag;
		item.media = media;
		item.setPlaylist(playlist, index);
		return item;
	}

	public PlayItem nextItem() {
		return itemAt(position + 1);
	}

	public PlayItem previousItem() {
		return itemAt(position - 1);
	}
}
