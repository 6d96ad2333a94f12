package com.zalnera.androidpad.ui.videoplayer;

import android.content.Context;

import com.zalnera.android.data.PlayHistoryManager;
import com.zalnera.android.data.dac.DacPlayEvent;
import com.zalnera.android.data.model.TimeRecorder;
import com.zalnera.android.data.model.TimedEvent;
import com.zalnera.android.data.model.TimingItem;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidpad.ui.videoplayer.layout.ChannelVideoView;
import com.zalnera.androidpad.utils.DacUtils;
import com.zalnera.player.PlayerListener;
import com.zalnera.player.VideoPlayer;

/**
 * The play statistics of the pad ChannelVideoView: how long a play took to load and start, how
 * long it was watched, its stalls, seeks and error; one record a play, sent when the view resets
 * for the next play (and at the start of an http mp4 play).
 */
public class DacHelper {

	/** "0" on demand, "2" live, "4" a local file, "5" an address. */
	public String playType;

	/** The play info's statistics string. */
	public String playStat;

	/** The key the page was opened with (the "ks" extra). */
	public String ks;

	/** From the request of the play to its start, and to the player's ready. */
	public TimingItem startTiming;

	public TimingItem playTiming;

	/** Milliseconds from the play's request to its start. */
	public long startDuration;

	/** (The old pad player) from its start request to the player's ready, and from the same start to its first frame. */
	public TimedEvent prepareEvent;

	public TimedEvent loadEvent;

	/** (The old pad player) milliseconds from the start request to the player's ready. */
	public long prepareDuration;

	/** (The old pad player) the time the video was watched, counted while it plays. */
	public PlayTimer watchTimer;

	private final ChannelVideoView view;

	private final PlaySource oldView;

	/** (The old pad player) the play info request's timing. */
	private TimedEvent infoEvent;

	private TimingItem loadTiming;

	private String errorInfo;

	private int state;

	private PlayTimer playTimer;

	private TimeRecorder bufferTimer = new TimeRecorder();

	private int bufferCount;

	private int stallCount;

	private int seekCount;

	private boolean bufferingTracked;

	private final PlayerListener playerListener = new PlayerListener() {
		@Override
		public void onPlayerReady(VideoPlayer player) {
			if (playTiming != null) {
				playTiming.finish(true);
			}
			if (loadEvent != null && !loadEvent.isFinished()) {
				loadEvent.finish(true);
			}
		}
	};

	public DacHelper(ChannelVideoView view) {
		this.view = view;
		this.oldView = null;
	}

	/** The statistics of the old pad player (layout.ChannelVideoView). */
	public DacHelper(PlaySource view) {
		this.view = null;
		this.oldView = view;
	}

	public void init() {
		playTimer = new PlayTimer();
		watchTimer = new PlayTimer();
	}

	/** The play info request's timing (the old player's stream choice). */
	public void addEvent(TimedEvent event) {
		infoEvent = event;
	}

	/** The user moved the play position. */
	public void onSeek() {
		onUserSeek();
	}

	/** Hears each player that gets ready (the load's end). */
	public PlayerListener getStatisticsListener() {
		return playerListener;
	}

	public void setChannelKey(String channelKey) {
		ks = channelKey;
	}

	/** The play ends: its record is sent and the counts start afresh. */
	public void stop() {
		reset();
	}

	/** The player's event; 7, the video has started: the start's duration is taken. */
	public void onPlayerEvent(int event) {
		state = event;
		if (event == 7 && loadEvent != null) {
			if (!loadEvent.isFinished()) {
				loadEvent.finish(true);
			}
			startDuration = loadEvent.getDuration();
		}
	}

	/** Sends the record of the play that ends, then starts counting afresh. */
	public void reset() {
		if (playTimer != null && (playTimer.getDuration() > 0 || errorInfo != null)) {
			sendRecord(null);
		}
		playTimer = new PlayTimer();
		watchTimer = oldView == null ? null : new PlayTimer();
		bufferTimer = new TimeRecorder();
		prepareEvent = null;
		loadEvent = null;
		infoEvent = null;
		prepareDuration = 0L;
		startTiming = null;
		playTiming = null;
		loadTiming = null;
		startDuration = 0L;
		errorInfo = null;
		playStat = null;
		state = 0;
		bufferCount = 0;
		stallCount = 0;
		seekCount = 0;
		bufferingTracked = false;
	}

	public void setLoadTiming(TimingItem timing) {
		loadTiming = timing;
	}

	public void onUserSeek() {
		seekCount++;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public PlayTimer getPlayTimer() {
		return playTimer;
	}

	public PlayerListener getPlayerListener() {
		return playerListener;
	}

	/** Whether the stall going on has been counted already. */
	public boolean isBufferingTracked() {
		return bufferingTracked;
	}

	/** A stall has lasted long enough to count. */
	public void onBufferingStalled() {
		bufferingTracked = true;
		stallCount++;
	}

	public void onBufferingStart() {
		bufferCount++;
		bufferTimer.start();
	}

	public void onBufferingEnd() {
		bufferTimer.pause();
		bufferingTracked = false;
	}

	/** Sends the play's record now, marked with the source type when one is given. */
	public void sendRecord(String sourceType) {
		Context context = (view != null ? view.getContext() : oldView.getContext()).getApplicationContext();
		DacPlayEvent event = new DacPlayEvent(DacUtils.getBaseInfo(context));
		event.setPlayId(view != null ? view.getSessionId() : oldView.getSessionId());
		VideoInfo video = view != null ? view.getVideoInfo() : oldView.getVideoInfo();
		if (video != null) {
			event.videoId = video.getVid();
			event.setVid(String.valueOf(video.getVid()));
		}
		if (view != null && view.getChannelInfo() != null) {
			event.setChannelVid(view.getChannelInfo().getVid());
		}
		event.sourceType = sourceType;
		event.playFlag = playType;
		event.extraStr = playStat;
		event.extraInfo = ks;
		if (view != null) {
			event.pushId = view.getPushId();
			event.resolution = view.getBitrateText();
		}
		event.stayDuration = playTimer == null ? 0L : playTimer.getDuration() / 1000L;
		event.startDuration = startDuration;
		event.prepareDuration = loadTiming != null ? loadTiming.getDuration()
				: prepareDuration > 0L ? prepareDuration : infoEvent == null ? 0L : infoEvent.getDuration();
		event.bufferTimes = bufferCount;
		event.bufferCount = stallCount;
		event.stallDuration = (int) (bufferTimer.getDuration() / 1000L);
		event.resultCode = errorInfo == null ? "0" : "1";
		event.errorCode = errorInfo;
		event.extraStr = playStat;
		event.phase = seekCount;
		event.clientTime = System.currentTimeMillis();
		PlayHistoryManager.getInstance(context).add(event);
	}

	/** What the old pad player's record is told of the play. */
	public interface PlaySource {
		Context getContext();

		String getSessionId();

		VideoInfo getVideoInfo();
	}

	/** The watched time: paused with the video, resumed with it. */
	public static class PlayTimer extends TimeRecorder {
		public void resume() {
			start();
		}

		public void stop() {
			pause();
		}
	}
}
