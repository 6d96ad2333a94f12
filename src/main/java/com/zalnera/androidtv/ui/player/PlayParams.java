package com.zalnera.androidtv.ui.player;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.DMCEventGroup;
import com.zalnera.android.data.model.OnDemandVideo;
import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the TV player plays and how the playing went. It plays a local file or a given address
 * (url), or a video of the server (by channel and video id, or video) whose address is asked for
 * when it opens (playUrl), from one of its sources (sourceType) in turn. It also walks the video's
 * episodes and keeps the counts the playing statistics report.
 */
public class PlayParams implements Serializable {
	private static final long serialVersionUID = 1L;

	/** The page shown while a video loads: its groups of events (DMCEventGroup). */
	public static class LoadingInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		final ArrayList eventGroups = new ArrayList();

		public boolean hasEvents() {
			for (int i = 0; i < eventGroups.size(); i++) {
				DMCEventGroup group = (DMCEventGroup) eventGroups.get(i);
				if (group.events != null && !group.events.isEmpty()) {
					return true;
				}
			}
			return false;
		}

		public ArrayList getEventGroups() {
			return eventGroups;
		}
	}

	/** The channel a video of the server plays on. */
	public static class Channel implements Serializable {
		private static final long serialVersionUID = 1L;
		public final Info info = new Info();

		public Channel(String name) {
			info.name = name;
		}
	}

	public static class Info implements Serializable {
		private static final long serialVersionUID = 1L;
		public String name;
	}

	/** Times one load, from the open to the first frame. */
	public static class LoadTimer {
		private long started = SystemClock.elapsedRealtime();
		private long elapsed = -1;

		/** Stops the timer; with keep, a stopped timer keeps its first reading. */
		public void stop(boolean keep) {
			if (!keep || elapsed < 0) {
				elapsed = SystemClock.elapsedRealtime() - started;
			}
		}

		public long getElapsed() {
			return elapsed >= 0 ? elapsed : SystemClock.elapsedRealtime() - started;
		}
	}

	public String source;
	public String platform;
	public String type;
	public String channelType;
	public String channelId;
	public String videoId;
	public String vid;
	public String cid;
	public String sid;
	/** A local file or an address to play as it is. */
	public String url;
	/** The address a video of the server was given for its source. */
	public String playUrl;
	/** The next episode's address, fetched ahead while this one plays. */
	public String nextPlayUrl;
	public OnDemandVideo video;
	/** The stream format ("f") and video type ("vt") a DLNA link asked for. */
	public int format;
	public String videoType;
	public Channel channel;
	public LoadingInfo loadingInfo;
	public int startPosition;
	public boolean skipHistorySeek;
	public int sourceType;
	/** The sources the server offers for the video, tried in this order. */
	public int[] sourceTypes = { 0 };
	public transient LoadTimer loadTimer;
	public long loadTime;

	private long startTime;
	private int episodeIndex;
	private int duration;
	private int loads;
	private int bufferings;
	private long bufferingSince;
	private long bufferingTime;
	private int seeks;
	private long playingSince;
	private long playedTime;

	public boolean isLocalFile() {
		return url != null && (url.startsWith("file:") || url.startsWith("/"));
	}

	public boolean isDirectPlay() {
		return url != null && !isLocalFile();
	}

	public boolean isOnlinePlay() {
		return url == null && (!TextUtils.isEmpty(videoId) || !TextUtils.isEmpty(channelId) || video != null);
	}

	public boolean isValid() {
		return url != null || isOnlinePlay();
	}

	/** Live channels (type "4") can neither pause nor seek. */
	public boolean isLive() {
		return "4".equals(type);
	}

	public boolean recordsHistory() {
		return video != null && !isLocalFile() && !isLive();
	}

	public String getHistoryKey() {
		String id = !TextUtils.isEmpty(videoId) ? videoId : video != null ? String.valueOf(video.getVid()) : url;
		return id + ":" + episodeIndex;
	}

	public String getTitle() {
		if (video != null && video.getTitle() != null) {
			return video.getTitle();
		}
		if (url != null) {
			String last = Uri.parse(url).getLastPathSegment();
			return last != null ? last : url;
		}
		return "";
	}

	public void setStartTime(long time) {
		startTime = time;
	}

	public int getEpisodeIndex() {
		return episodeIndex;
	}

	private ArrayList episodes() {
		return video != null && video.getEpisodes() != null ? video.getEpisodes() : new ArrayList();
	}

	public boolean hasNext() {
		return episodeIndex + 1 < episodes().size();
	}

	public boolean hasPrevious() {
		return episodeIndex > 0 && episodeIndex - 1 < episodes().size();
	}

	public void moveNext() {
		String ahead = nextPlayUrl;
		moveTo(episodeIndex + 1);
		playUrl = ahead;
	}

	/** The next episode's video id, or null when this is the last one. */
	public String getNextVideoId() {
		return hasNext() ? String.valueOf(((DMCEvent) episodes().get(episodeIndex + 1)).getVid()) : null;
	}

	public void movePrevious() {
		moveTo(episodeIndex - 1);
	}

	private void moveTo(int index) {
		episodeIndex = index;
		DMCEvent episode = (DMCEvent) episodes().get(index);
		videoId = String.valueOf(episode.getVid());
		url = null;
		playUrl = null;
		nextPlayUrl = null;
		startPosition = 0;
		sourceType = sourceTypes.length > 0 ? sourceTypes[0] : 0;
	}

	/** The source after current in sourceTypes, or -1 when none is left. */
	public int nextSourceType(int current) {
		for (int i = 0; i < sourceTypes.length - 1; i++) {
			if (sourceTypes[i] == current) {
				return sourceTypes[i + 1];
			}
		}
		return -1;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
		playUrl = null;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	/** A load begins: its timer starts (once per load). */
	public void prepare() {
		if (loadTimer == null) {
			loadTimer = new LoadTimer();
		}
	}

	public void onLoadStart() {
		loads++;
	}

	public void onBufferingStart() {
		bufferings++;
		bufferingSince = SystemClock.elapsedRealtime();
	}

	public void onBufferingEnd() {
		if (bufferingSince > 0) {
			bufferingTime += SystemClock.elapsedRealtime() - bufferingSince;
			bufferingSince = 0;
		}
	}

	public void onSeek() {
		seeks++;
	}

	public void onSeekComplete() {
		onBufferingEnd();
	}

	public void onPlayStarted() {
		playingSince = SystemClock.elapsedRealtime();
	}

	public void onPlayStopped() {
		if (playingSince > 0) {
			playedTime += SystemClock.elapsedRealtime() - playingSince;
			playingSince = 0;
		}
		onBufferingEnd();
	}

	/**
	 * Reports how the playing ended: completed (0), stopped (1) or failed (2, with the error code),
	 * and logs the play's counts (loads, bufferings and their time, seeks, time played, load time).
	 */
	public void sendStatistics(Context context, int end, String errorCode, int duration) {
		if (duration > 0) {
			this.duration = duration;
		}
		String event = end == 0 ? "play_complete" : end == 1 ? "play_stop" : "play_error";
		if (end == 2 && errorCode != null) {
			event += "_" + errorCode;
		}
		StatisticsAgent.onEvent(context, event);
		long played = playedTime + (playingSince > 0 ? SystemClock.elapsedRealtime() - playingSince : 0);
		Logger.info(event + ": " + getTitle() + ", duration " + this.duration + ", played " + played + ", loads " + loads
				+ " (" + loadTime + " ms), bufferings " + bufferings + " (" + bufferingTime + " ms), seeks " + seeks
				+ ", since " + startTime);
	}
}
