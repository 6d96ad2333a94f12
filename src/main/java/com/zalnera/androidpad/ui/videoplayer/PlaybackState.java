package com.zalnera.androidpad.ui.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.LiveVideo;
import com.zalnera.android.data.model.OnDemandVideo;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidpad.ui.download.provider.DownloadTask;

import java.io.Serializable;
import java.util.List;

/**
 * What the old pad player and the DMC (cast) screens play: an episode (event) of a video, a live
 * channel, a downloaded video or a file address, with its mode, the episode's place in the
 * video's list, and where it stands. Handed between screens as the "playItem" extra.
 */
public class PlaybackState implements Serializable {

	private static final long serialVersionUID = 1L;

	public VideoInfo video;

	public DMCEvent event;

	public LiveVideo liveVideo;

	public DownloadTask fileInfo;

	/** The address of a file or downloaded video. */
	public String fileUrl;

	/** The tag of the page the play came from (a number). */
	public String channelKey;

	public int viewFrom = -1;

	/** The episode's place in the video's episodes. */
	public int episodeIndex;

	/** Where the episode stands (seconds), as the episode list shows it. */
	public int playPosition;

	/** Where a file's play stands (seconds). */
	public int position;

	private PlayMode playMode = PlayMode.PLAYMODE_UNKNOWN;

	public PlaybackState(LiveVideo liveVideo) {
		this.liveVideo = liveVideo;
		playMode = PlayMode.PLAYMODE_LIVE;
	}

	public PlaybackState(VideoInfo video, DMCEvent event) {
		this.video = video;
		this.event = event;
		playMode = PlayMode.PLAYMODE_CHANNEL;
		episodeIndex = indexOf(video, event);
	}

	/** A downloaded video: its file, and the video and episode it is of (for the history). */
	public PlaybackState(DownloadTask task) {
		this.fileInfo = task;
		playMode = PlayMode.PLAYMODE_DOWNLOADINFO;
		if (task != null) {
			fileUrl = !TextUtils.isEmpty(task.filePath) ? task.filePath : task.path;
			video = new VideoInfo(task.cid);
			video.setTitle(task.channelName);
			event = new DMCEvent();
			event.setVid(task.vid);
			event.setTitle(task.title);
		}
	}

	public PlaybackState(Uri uri) {
		fileUrl = uri == null ? null : uri.toString();
		playMode = PlayMode.PLAYMODE_FILE;
	}

	public PlayMode getPlayMode() {
		return playMode;
	}

	public void setPlayMode(PlayMode playMode) {
		this.playMode = playMode;
	}

	public String getUrl() {
		return fileUrl;
	}

	/** A file or downloaded video: played from its address. */
	public boolean isUrlPlay() {
		return (playMode == PlayMode.PLAYMODE_FILE || playMode == PlayMode.PLAYMODE_DOWNLOADINFO)
				&& !TextUtils.isEmpty(fileUrl);
	}

	public boolean isLive() {
		return playMode == PlayMode.PLAYMODE_LIVE;
	}

	public boolean isValid() {
		switch (playMode) {
		case PLAYMODE_CHANNEL:
			return video != null && event != null;
		case PLAYMODE_LIVE:
			return liveVideo != null;
		case PLAYMODE_FILE:
		case PLAYMODE_DOWNLOADINFO:
			return !TextUtils.isEmpty(fileUrl);
		default:
			return false;
		}
	}

	/** Nothing to control (no valid item): the cast screen hides its control panel. */
	public boolean isInterstitial() {
		return !isValid();
	}

	/** A live channel cannot pause. */
	public boolean isPausable() {
		return isValid() && !isLive();
	}

	/** An episode or a downloaded video can go on where it was left (the history keeps it). */
	public boolean isResumable() {
		return playMode == PlayMode.PLAYMODE_CHANNEL || playMode == PlayMode.PLAYMODE_DOWNLOADINFO;
	}

	/**
	 * The wall-clock time (ms) the cast position polls stop at: none of the items carries an end
	 * (a live channel's programme end is not in its LiveVideo), so 0, polling until the session ends.
	 */
	public long getEndTime() {
		return 0L;
	}

	/** The same limit for the polls started when a play is resumed. */
	public long getResumePosition() {
		return getEndTime();
	}

	/** The same limit for the polls started when the renderer's time is synced. */
	public long getSyncPosition() {
		return getEndTime();
	}

	/** The title: the video's and its episode's, the channel's, the downloaded video's, or the file's name. */
	public String getTitle(Context context) {
		switch (playMode) {
		case PLAYMODE_CHANNEL:
			String title = video == null ? "" : video.getTitle();
			if (event != null && !TextUtils.isEmpty(event.getTitle()) && !event.getTitle().equals(title)) {
				title = TextUtils.isEmpty(title) ? event.getTitle() : title + " " + event.getTitle();
			}
			return title == null ? "" : title;
		case PLAYMODE_LIVE:
			return liveVideo == null || liveVideo.getTitle() == null ? "" : liveVideo.getTitle();
		case PLAYMODE_DOWNLOADINFO:
			if (fileInfo != null && !TextUtils.isEmpty(fileInfo.title)) {
				return fileInfo.title;
			}
			// fall through: the file's name
		case PLAYMODE_FILE:
			if (TextUtils.isEmpty(fileUrl)) {
				return "";
			}
			String name = Uri.parse(fileUrl).getLastPathSegment();
			return name == null ? fileUrl : name;
		default:
			return "";
		}
	}

	public boolean hasNextEpisode() {
		List<?> episodes = episodes();
		return episodes != null && episodeIndex + 1 < episodes.size();
	}

	public boolean hasPreviousEpisode() {
		List<?> episodes = episodes();
		return episodes != null && episodeIndex > 0 && episodeIndex - 1 < episodes.size();
	}

	/** Moves to the next episode and gives it; null when there is none. */
	public DMCEvent nextEpisode() {
		if (!hasNextEpisode()) {
			return null;
		}
		return moveTo(episodeIndex + 1);
	}

	/** Moves to the previous episode and gives it; null when there is none. */
	public DMCEvent previousEpisode() {
		if (!hasPreviousEpisode()) {
			return null;
		}
		return moveTo(episodeIndex - 1);
	}

	private DMCEvent moveTo(int index) {
		episodeIndex = index;
		event = (DMCEvent) episodes().get(index);
		playPosition = 0;
		return event;
	}

	private List<?> episodes() {
		return video instanceof OnDemandVideo ? ((OnDemandVideo) video).getEpisodes() : null;
	}

	/** The episode's place in the video's episodes (matched by id), 0 when not found. */
	private static int indexOf(VideoInfo video, DMCEvent event) {
		if (!(video instanceof OnDemandVideo) || event == null) {
			return 0;
		}
		List<?> episodes = ((OnDemandVideo) video).getEpisodes();
		if (episodes != null) {
			for (int i = 0; i < episodes.size(); i++) {
				Object e = episodes.get(i);
				if (e instanceof DMCEvent && ((DMCEvent) e).getVid() == event.getVid()) {
					return i;
				}
			}
		}
		return 0;
	}
}
