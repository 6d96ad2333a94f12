/*
 * Plays one item at a time in a video view and records progress. The item can be a channel
 * programme, a live stream, a URL or a download. One of the set methods (setVideo, setLiveVideo,
 * setUri, setDownloadTask) stores it as playItem and starts a new session through reset. play()
 * then opens a URL item directly and starts a worker thread for everything else; helper classes
 * reach resolveStream and the open methods through the static entry points. openUri installs
 * either an ad listener set or a content listener set on the base player. Positions are saved to
 * PlayHistoryStore and, for logged-in users, to a SyncRecord, and seekToHistoryPosition reads them
 * back. attach must come before play, because play and the ad and controller paths use the
 * controller without a null check.
 */
package com.zalnera.androidpad.layout;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.ChannelDataSource;
import com.zalnera.android.data.DacReporter;
import com.zalnera.android.data.UserInfoSource;
import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.config.AppConfig;
import com.zalnera.android.data.history.PlayHistoryStore;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.LiveVideo;
import com.zalnera.android.data.model.OnDemandVideo;
import com.zalnera.android.data.model.StreamInfo;
import com.zalnera.android.data.model.StreamLink;
import com.zalnera.android.data.model.SyncRecord;
import com.zalnera.android.data.model.TimedEvent;
import com.zalnera.android.data.model.UserInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.WatchHistoryItem;
import com.zalnera.android.data.store.SyncStore;
import com.zalnera.android.data.sync.SyncHelper;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.ParseUtils;
import com.zalnera.androidpad.ui.download.provider.DownloadTask;
import com.zalnera.androidpad.ui.videoplayer.DacHelper;
import com.zalnera.androidpad.ui.videoplayer.PlayEvents;
import com.zalnera.androidpad.ui.videoplayer.PlayMode;
import com.zalnera.androidpad.ui.videoplayer.PlayerListener;
import com.zalnera.androidpad.ui.videoplayer.PlayerLogo;
import com.zalnera.androidpad.ui.videoplayer.PlaybackState;
import com.zalnera.androidpad.ui.videoplayer.VideoPlayerHelper;
import com.zalnera.androidpad.ui.videoplayer.PlayerView;
import com.zalnera.androidpad.ui.videoplayer.StreamSwitchable;
import com.zalnera.androidpad.utils.DeviceUtils;
import com.zalnera.androidtv.utils.PlaybackUtils;
import com.zalnera.player.BaseVideoView;
import com.zalnera.player.BufferListener;
import com.zalnera.player.CompletionListener;
import com.zalnera.player.ErrorListener;
import com.zalnera.player.PlayerCallback;
import com.zalnera.player.PlayerEvent;

import java.util.UUID;

public class ChannelVideoView extends BaseVideoView implements StreamSwitchable, PlayerView,
		DacHelper.PlaySource {
	/**
	 * Polling thread started in onPlayerPrepared when pollEnabled is set; it is stopped by
	 * interrupt plus its cancelled flag, both in stopPlayback and before a replacement starts.
	 */
	ProgressThread progressThread;
	/**
	 * Created and initialised in attach; collects the resolveStream and prepare/load timing events
	 * and the play and watch timers that stop and start with playback.
	 */
	DacHelper dacHelper;
	/**
	 * Set by the episode methods so the next seekToHistoryPosition starts at 0 instead of the
	 * saved position; that method and reset clear it again.
	 */
	private boolean playFromStart;
	/**
	 * The current item, replaced by every set method; while it is null the getters fall back to
	 * null, false, 0 or PLAYMODE_UNKNOWN.
	 */
	PlaybackState playItem;
	Activity activity;
	/**
	 * Only compared with "2" in isChannelType2, which decides whether stopPlayback calls
	 * PlaybackUtils.release.
	 */
	String channelType;
	VideoPlayerController controller;
	/**
	 * Cache filled by loadChannel; reused while its channel.id equals the requested id.
	 */
	public ChannelInfo channelInfo;
	/**
	 * When non-null, getPlayUrl returns it in preference to the item's own URL.
	 */
	String playUrl;
	/**
	 * When true, canSkipAd applies the activity, URL, live and VIP checks; reset sets it true, and
	 * switchStream clears it after reset so a quality change skips them.
	 */
	private boolean needsAdCheck;
	private Handler handler;
	/**
	 * Stream index selected in channelInfo, -1 for none; getStreamAddress, getStreamId and
	 * getQualityLevel all read it.
	 */
	int channelIndex;
	boolean pollEnabled;
	private String sessionId;
	/**
	 * One-shot seek target used by seekToHistoryPosition ahead of any saved position, then cleared
	 * to 0.
	 */
	private int forceSeekTo;
	TextView infoText;
	PlayerLogo logoView;
	private String referer;
	private PlayerListener playerListener;
	private String userAgent;
	TextView statusText;
	/** The loading sign the page gives (setLoadingView). */
	private View loadingView;
	private boolean dlnaEnabled = true;
	private String videoSource;
	AdTask adTask;
	/**
	 * Position captured in onActivityPause and replayed by seekToPlayedTime.
	 */
	private int playedTime;
	/**
	 * Static, so setSourceType on any instance changes the stream choice of every instance;
	 * resolveStream, toStreamIndex and reset read it.
	 */
	private static int sourceType = 2;
	boolean backgroundFlag;
	/**
	 * Set by onActivityPause and cleared by onActivityResume; while set, startPlayback refuses to
	 * start.
	 */
	private boolean activityPaused;
	Class playerClass;
	private String channelKey;
	/**
	 * Latched true by isAdFinished once canSkipAd allows it, or by setAdReady.
	 */
	private boolean adReady;
	Toast toast;
	PlayEvents playEvents;
	/**
	 * Completion listener used only while an ad plays; openUri builds the ad callback and buffer
	 * listener per call around the content uri.
	 */
	private CompletionListener adPlayerListener;
	/**
	 * Content listener set, installed by openUri when no playable ad is given.
	 */
	private PlayerCallback playerCallback;
	private BufferListener bufferListener;
	private CompletionListener completionListener;
	private ErrorListener errorListener;

	/**
	 * All three constructors run the same field setup after super, so a change to one must be
	 * copied to the other two.
	 */
	public ChannelVideoView(Context context) {
		super(context);
		this.channelIndex = -1;
		this.playEvents = new PlayEvents(this);
		this.backgroundFlag = false;
		this.handler = new MessageHandler(this);
		this.adPlayerListener = new ConnectivityReceiver(this);
		this.playerCallback = new DmcConnection(this);
		this.bufferListener = new PositionPoller(this);
		this.completionListener = new ServiceBinder(this);
		this.errorListener = new DlnaListener(this);
		this.adReady = false;
	}

	public ChannelVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.channelIndex = -1;
		this.playEvents = new PlayEvents(this);
		this.backgroundFlag = false;
		this.handler = new MessageHandler(this);
		this.adPlayerListener = new ConnectivityReceiver(this);
		this.playerCallback = new DmcConnection(this);
		this.bufferListener = new PositionPoller(this);
		this.completionListener = new ServiceBinder(this);
		this.errorListener = new DlnaListener(this);
		this.adReady = false;
	}

	public ChannelVideoView(Context context, AttributeSet attrs, int i) {
		super(context, attrs, i);
		this.channelIndex = -1;
		this.playEvents = new PlayEvents(this);
		this.backgroundFlag = false;
		this.handler = new MessageHandler(this);
		this.adPlayerListener = new ConnectivityReceiver(this);
		this.playerCallback = new DmcConnection(this);
		this.bufferListener = new PositionPoller(this);
		this.completionListener = new ServiceBinder(this);
		this.errorListener = new DlnaListener(this);
		this.adReady = false;
	}

	/**
	 * Starts a new play session. When a session exists, stopDac runs while the old id is still
	 * current; on the first call the id is created first.
	 */
	private void reset() {
		Logger.debug("reset");
		if (this.sessionId == null) {
			this.sessionId = UUID.randomUUID().toString();
			this.stopDac();
		} else {
			this.stopDac();
			this.sessionId = UUID.randomUUID().toString();
		}

		// Only sourceType 1 forgets the selected stream; for other types channelIndex carries over
		// to the next play.
		if (sourceType == 1) {
			this.channelIndex = -1;
		}

		// Per-play flags return to their defaults, and needsAdCheck becomes true again so the next
		// play re-runs the ad checks.
		this.playFromStart = false;
		this.needsAdCheck = true;
		this.playerClass = null;
		this.pollEnabled = false;
		this.toast = null;

		if (this.logoView != null) {
			this.logoView.setBoxPlay((VideoItem) null);
		}

		if (this.controller != null && this.controller.timeText != null) {
			this.controller.timeText.setText("");
		}

	}

	private void startPlayThread() {
		// Loading is shown before the thread starts, so the indicator is up while the thread
		// works.
		this.playEvents.setLoading(true);
		(new DefaultPlayThread(this)).start();
	}

	/**
	 * Returns the stream type to play for a channel, or -1 when no stream could be found; a
	 * streamType of -1 asks for the channel's default.
	 */
	private int resolveStream(int channelId, int streamType) {
		StreamInfo streamInfo = null;
		// Times the whole lookup, including loadChannel, which may fetch over the network; the
		// event finishes as successful only when a stream was found.
		TimedEvent event = new TimedEvent();

		try {
			event.start();

			ChannelInfo boxPlay = this.loadChannel(channelId);

			if (boxPlay == null || boxPlay.channel == null) {
				throw new Exception("boxPlay == null || boxPlay.channel == null");
			}

			if (streamType == -1) {
				// Type "3" channels take their default from file: file.defaultFt when sourceType
				// is 2, the fixed 5 when it is 1, else -1. Type "4" channels take
				// stream.defaultFt, and any other type throws.
				if ("3".equals(boxPlay.channel.type)) {
					if (boxPlay.channel.file == null) {
						throw new Exception("boxPlay.channel.file==null");
					}

					if (sourceType == 2) {
						streamType = boxPlay.channel.file.defaultFt;
					} else if (sourceType == 1) {
						streamType = 5;
					} else {
						// With any other sourceType, getStream(-1) is looked up, and the fallback
						// below applies if it yields nothing.
						streamType = -1;
					}
				} else {
					if (!"4".equals(boxPlay.channel.type)) {
						throw new Exception("不是点播也不是二代直播");
					}

					if (boxPlay.channel.stream == null) {
						throw new Exception("boxPlay.channel.stream==null");
					}

					streamType = boxPlay.channel.stream.defaultFt;
				}
			}

			streamInfo = boxPlay.getStream(streamType);

			// Example: asked for type 2, which the channel lacks, with streams 0 and 5 present;
			// findAnyStream returns the type-5 stream, so 5 is returned.
			if (streamInfo == null) {
				streamInfo = findAnyStream(boxPlay);

				if (streamInfo != null) {
					streamType = streamInfo.ft;
				}
			}

			event.finish(streamInfo != null);
		} catch (Exception e) {
			Logger.error("channedId:" + channelId, e);
			event.finish(false);
		}

		// The same event goes to the attached helper, when there is one, and always to
		// DacReporter.
		if (this.dacHelper != null) {
			this.dacHelper.addEvent(event);
		}

		DacReporter.report(0, event);

		return streamInfo == null ? -1 : streamType;
	}

	/**
	 * The level (1 to 4) of a stream index, the inverse of toStreamIndex: 0 and 5 are level 1, 1 to 3
	 * are levels 2 to 4; -1 for any other index.
	 */
	public static int getStreamIndex(int streamIndex) {
		// Relies on VideoPlayerHelper.toFtCode and turns its 0 into -1.
		int level = VideoPlayerHelper.toFtCode(streamIndex);
		return level == 0 ? -1 : level;
	}

	/**
	 * Maps a quality level to a stream index. Only level 1 probes the channel: sourceType 2
	 * prefers index 0 then 5, any other type prefers 5 then 0. Levels 2, 3 and 4 map to 1, 2 and 3
	 * without checking that the stream exists. Example: sourceType 1, level 1, and only stream 0
	 * present, giving 0.
	 */
	public static int toStreamIndex(ChannelInfo channelInfo, int initial) {
		int streamIndex = -1;

		if (channelInfo != null) {
            switch (initial) {
            case 1:
                if (sourceType == 2) {
                    if (channelInfo.getStream(0) != null) {
                        streamIndex = 0;
                    } else if (channelInfo.getStream(5) != null) {
                        streamIndex = 5;
                    } else {
                        streamIndex = -1;
                    }
                } else {
                    if (channelInfo.getStream(5) != null) {
                        streamIndex = 5;
                    } else if (channelInfo.getStream(0) != null) {
                        streamIndex = 0;
                    } else {
                        streamIndex = -1;
                    }
                }
                break;
            case 2:
                streamIndex = 1;
                break;

            case 3:
                streamIndex = 2;
                break;

            case 4:
                streamIndex = 3;
                break;

            // A null channelInfo or any level outside 1..4 yields -1.
            default:
                streamIndex = -1;
            }
		}

		return streamIndex;
	}

	// Entry points for the helper classes of this package
	static int resolveStreamFor(ChannelVideoView view, int channelId, int streamType) {
		return view.resolveStream(channelId, streamType);
	}

	static void openOnUiThreadFor(ChannelVideoView view, Uri uri, String adUrl) {
		view.openOnUiThread(uri, adUrl);
	}

	static void openUrlDirectFor(ChannelVideoView view, String url) {
		view.openUrlDirect(url);
	}

	/**
	 * A logged-in user's matching sync record wins; it stores seconds, so position 95 becomes
	 * 95000. Otherwise the local history entry for the episode vid is used. The result is 0 when
	 * nothing is found or either argument is null.
	 */
	public static long getSavedPosition(Context context, VideoInfo videoInfo,
			DMCEvent dmcEvent) {
		long position = 0L;
		if (videoInfo != null && dmcEvent != null) {
			SyncRecord syncRecord = findSyncRecord(context, videoInfo, dmcEvent);
			if (syncRecord == null) {
				WatchHistoryItem watchHistory = findHistoryByEvent(context, videoInfo,
						dmcEvent);
				if (watchHistory != null) {
					position = watchHistory.getPosition();
					if (dmcEvent != null) {
						Logger.info(dmcEvent.getTitle() + ":" + position);
					}
				}
			} else {
				position = syncRecord.position * 1000L;
			}
		} else {
			Logger.error("channelInfo==null||video==null");
		}

		return position;
	}

	/**
	 * Looks up local history by URL; an empty or null name gives 0.
	 */
	public static long getSavedPosition(Context context, String name) {
		long position = 0L;
		WatchHistoryItem watchHistoryItem = findHistory(context, name);
		if (watchHistoryItem != null) {
			position = watchHistoryItem.getPosition();
		}

		return position;
	}

	private static StreamInfo findAnyStream(ChannelInfo channelInfo) {

		StreamInfo streamInfo = null;
		if (channelInfo != null) {
			// Fallback order 5, 0, 1, 2, 3; the first stream present is returned, and null if none
			// is.
			Integer[] defs = {5, 0, 1, 2, 3};

			for (Integer i : defs) {
				streamInfo = channelInfo.getStream(i.intValue());

				if (streamInfo != null) {
					return streamInfo;
				}
			}

			return streamInfo;
		}

		return null;
	}

	/**
	 * Saves only for an item with a non-empty video or episode title, or for a live stream. play()
	 * passes 0, so an on-demand item re-saves its stored position, while a live save is skipped by
	 * saveHistory's position check.
	 */
	private void reportPosition(long position, int duration) {
		Logger.info("position:" + position);
		if (this.playItem != null
				&& (this.getVideoInfo() != null
						&& this.getVideoInfo().getTitle() != null
						&& !"".equalsIgnoreCase(this.getVideoInfo().getTitle())
						|| this.getDMCEvent() != null
						&& this.getDMCEvent().getTitle() != null
						&& !"".equalsIgnoreCase(this.getDMCEvent().getTitle()) || this
						.isLiveStream())) {
			if (isLiveStream()) {
				saveHistory(this.getContext(), this.playItem, position);
			} else {
				saveHistory(this.getContext(), this.getVideoInfo(),
						this.getDMCEvent(), position, duration);
			}
		}
	}

	public static void saveHistory(Context context, VideoInfo videoInfo,
			DMCEvent dmcEvent, long position, long duration) {

		if (videoInfo == null || dmcEvent == null) {
			Logger.error("channelInfo==null||video==null");
			return;
		}

		// A non-positive position means unknown, so the stored one is reused and an early stop
		// keeps earlier progress.
		if (position <= 0L) {
			position = getSavedPosition(context, videoInfo, dmcEvent);
		}

		Logger.info("position:" + position);
		PlayHistoryStore historyStore = new PlayHistoryStore(context);
		try {
			historyStore.save(videoInfo, dmcEvent, position, "", 0, false);
			// Tells observers of the widget history provider URI to reload.
			context.getContentResolver().notifyChange(
					Uri.parse("content://com.zalnera.androidtv.widget.HistoryWatchProvider"),
					null);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}

		// Runs even if the local save threw, since the exception is caught above.
		saveSyncRecord(context, videoInfo, dmcEvent, position, duration);
	}

	/**
	 * Live and URL plays are stored under the URL, with vid set from its hashCode and the final
	 * flag true; only positive positions are saved, and no sync record is written.
	 */
	public static void saveHistory(Context context,
			PlaybackState playbackState, long position) {

		if (position > 0L) {
			PlayHistoryStore historyStore = new PlayHistoryStore(context);
			try {
				VideoInfo videoInfo = new VideoInfo();
				videoInfo.setVid(playbackState.getUrl().hashCode());
				videoInfo.setTitle(playbackState.getTitle(context));
				historyStore.save(videoInfo, new DMCEvent(), position, playbackState.getUrl(), 0,
						true);
			} catch (Exception e) {
				Logger.error(e.toString());
			}
		}
	}

	private void setController(VideoPlayerController controller) {
		this.controller = controller;
	}

	/**
	 * Logged-out users are never VIP; for logged-in users this may fetch user info through
	 * UserInfoSource.
	 */
	private static boolean isVipUser(Context context) {
		if (UserSession.isLoggedIn(context)) {
			UserInfo userInfo = UserInfoSource.getUserInfo(context, UserSession.getToken(context));
			if (userInfo != null && userInfo.isVip) {
				return true;
			}
		}
		return false;
	}

	private void notifySeek() {
		if (this.dacHelper != null) {
			this.dacHelper.onSeek();
		}
	}

	/**
	 * Decided by channelKey, not by PlaybackState.isLive. Key -2 counts as live, key 9 only when
	 * there is no episode, and any other key, or a missing key or URL, is not live. Example: key "
	 * 9 " is trimmed to 9 and is live when getDMCEvent is null. A non-numeric key makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	private boolean isLiveStream() {
		boolean live = true;
		if (this.playItem != null && !TextUtils.isEmpty(this.playItem.channelKey)
				&& !TextUtils.isEmpty(this.playItem.getUrl())) {
			switch (Integer.valueOf(this.playItem.channelKey.trim())) {
			case -2:
				break;
			case 9:
				if (this.getDMCEvent() != null) {
					live = false;
				}
				break;
			default:
				live = false;
				break;
			}
		} else {
			live = false;
		}
		return live;
	}

	private boolean isChannelType2() {
		return !TextUtils.isEmpty(this.channelType) && "2".equals(this.channelType);
	}

	/**
	 * Resumes at the position captured in onActivityPause; 0 means there is nothing to do.
	 */
	final void seekToPlayedTime() {
		Logger.debug("playedTime:" + this.playedTime);
		if (this.playedTime > 0) {
			this.seekTo(this.playedTime, false);
		}
	}

	/**
	 * Priority: a live item never seeks, then the one-shot forceSeekTo, then playFromStart, then
	 * the saved position.
	 */
	final void seekToHistoryPosition() {
		Logger.debug("####");
		if (this.playItem != null && this.playItem.isLive()) {
			Logger.debug("\u76f4\u64ad\u4ece\u5934\u64ad\u653e");
		} else if (this.forceSeekTo > 0) {
			Logger.debug("forceSeekTo > 0");
			this.seekTo(this.forceSeekTo, false);
			this.forceSeekTo = 0;
		} else {
			long position;
			if (this.playFromStart) {
				Logger.debug("\u4ece\u5934\u64ad\u653e");
				this.playFromStart = false;
				position = 0L;
			} else {
				position = getSavedPosition(this.getContext(), this.getVideoInfo(), this.getDMCEvent());
				Logger.debug("historyPosition:" + position);
			}
			if (position > 0L) {
				// restart near the end, otherwise step back a little
				if (position >= this.getPlayDuration() - 3000) {
					position = 0L;
				} else {
					position -= 5000L;
				}
				if (position < 0L) {
					position = 0L;
				}
			}
			if (position > 0L) {
				this.seekTo((int) position, false);
			}
		}
	}

	/**
	 * True unless the check is required and either no activity is attached or the item is an
	 * on-demand play (not URL, not live) for a non-VIP user.
	 */
	final boolean canSkipAd() {
		boolean result = true;
		if (this.needsAdCheck) {
			if (this.activity == null) {
				result = false;
			} else if (!this.isUrlPlayback() && !this.isLive() && !isVipUser(this.getContext())) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Example: indexes 6, 5 and 0 give 1; 1 gives 2; 2 gives 3; 3 gives 4; anything else,
	 * including -1, gives 0.
	 */
	public static int toQualityLevel(int streamIndex) {
		int level = 2;
		if (streamIndex != 6 && streamIndex != 5 && streamIndex != 0) {
			if (streamIndex != 1) {
				level = streamIndex == 2 ? 3 : streamIndex == 3 ? 4 : 0;
			}
		} else {
			level = 1;
		}
		return level;
	}

	/**
	 * Opening is posted through the activity's runOnUiThread; without an attached activity it is
	 * only logged and nothing opens.
	 */
	private void openOnUiThread(Uri uri, String adUrl) {
		if (this.activity == null) {
			Logger.error("mActivity == null");
		} else {
			this.activity.runOnUiThread(new OpenUriRunnable(this, uri, adUrl));
		}
	}

	private void setupListeners(PlayerEvent event) {
		// Called on every content open, after the content listeners are installed in openUri.
		this.setErrorListener(this.errorListener);

		if (this.dacHelper != null) {
			this.addPlayerListener(this.dacHelper.getStatisticsListener());
		}
	}

	private void openUrl(String url) {
		// Opens on the calling thread with no ad URL, so the content listener set is used.
		this.openUri(Uri.parse(url), "");
	}

	private int streamIndexFor(int level) {
		return toStreamIndex(this.channelInfo, level);
	}

	private void openUrlDirect(String url) {
		if (this.activity == null) {
			Logger.error("mActivity == null");
		} else if (!DeviceUtils.isNetworkAvailable(this.getContext())) {
			// When offline, only ToastRunnable is posted and nothing opens.
			this.activity.runOnUiThread(new ToastRunnable(this));
		} else {
			this.openOnUiThread(Uri.parse(url), "");
		}
	}

	/**
	 * Written only for a logged-in user with a non-empty username. Times are turned from
	 * milliseconds into seconds by dividing by 1000.
	 */
	private static void saveSyncRecord(Context context, VideoInfo videoInfo,
			DMCEvent dmcEvent, long position, long duration) {

		if (videoInfo != null && dmcEvent != null) {
			if (UserSession.isLoggedIn(context)) {
				String email = UserSession.getUsername(context);
				if (!TextUtils.isEmpty(email)) {
					SyncRecord data = new SyncRecord();
					data.uuid = UUID.randomUUID().toString();
					data.source = "3";
					data.type = "8";
					data.subType = 8 + "";
					data.vid = "" + videoInfo.getVid();
					data.imageUrl = videoInfo.getImageUrl();
					data.title = videoInfo.getTitle();
					data.episodeVid = "" + dmcEvent.getVid();
					data.name = SyncStore.buildName(videoInfo, dmcEvent);
					data.duration = duration / 1000L;
					data.position = position / 1000L;
					data.syncKey = SyncHelper.getSyncKey(context, email,
							"Recent");
					data.status = 1;
					data.deleted = 0;
					data.group = "Recent";
					data.username = email;
					// Flags start from the record's own value. Bit 1 is added when the programme
					// has several episodes, or a single episode whose vid differs from the
					// programme's vid. Bit 4 is added when vipFlag is "1". Example: two episodes
					// and vipFlag "1" add 5.
					int status = data.flags;
					if (videoInfo != null
							&& videoInfo instanceof OnDemandVideo) {
						OnDemandVideo aodv = (OnDemandVideo) videoInfo;
						if (aodv.getEpisodes().size() > 1) {
							status |= 1;
						} else if (aodv.getEpisodes().size() == 1
								&& aodv.getVid() != ((DMCEvent) aodv.getEpisodes().get(0)).getVid()) {
							status |= 1;
						}
					}

					if (videoInfo != null && videoInfo.getVipFlag() != null
							&& "1".equalsIgnoreCase(videoInfo.getVipFlag())) {
						status |= 4;
					}

					data.flags = status;
					data.category = videoInfo.getCategory();
					SyncStore.getInstance(context).save(data, false);
				}
			}
		}
	}

	private void playLive(LiveVideo liveVideo) {
		// Same pattern as startPlayThread, but on LivePlayThread.
		this.playEvents.setLoading(true);
		(new LivePlayThread(this)).start();
	}

	public static boolean hasStream(ChannelInfo channelInfo, int streamType) {
		// The level is translated with toStreamIndex first; an unmapped level looks up index -1.
		return channelInfo == null ? false : channelInfo.getStream(
				toStreamIndex(channelInfo, streamType)) != null;
	}

	private static SyncRecord findSyncRecord(Context context, VideoInfo videoInfo,
			DMCEvent dmcEvent) {
		SyncRecord result = null;
		if (UserSession.isLoggedIn(context)) {
			String email = UserSession.getUsername(context);
			if (!TextUtils.isEmpty(email) && videoInfo != null
					&& dmcEvent != null) {
				// Episode vid 0 skips the lookup; a stored record counts only if it points to this
				// same episode.
				if (dmcEvent.getVid() != 0L) {
					SyncRecord record = SyncStore.getInstance(context).findRecord(email,
							"" + videoInfo.getVid());
					if (record != null
							&& record.episodeVid.equals("" + dmcEvent.getVid())) {
						result = record;
					}
				}
			}
		}

		return result;
	}

	private static WatchHistoryItem findHistory(Context context, String url) {
		PlayHistoryStore playhistorystore = new PlayHistoryStore(context);

		return !TextUtils.isEmpty(url) ? playhistorystore.findByUrl(url) : null;
	}

	private static WatchHistoryItem findHistoryByEvent(Context context,
			VideoInfo videoInfo, DMCEvent dmcEvent) {
		PlayHistoryStore playhistorystore = new PlayHistoryStore(context);

		// The episode vid is narrowed to int for the store lookup.
		return dmcEvent != null && dmcEvent.getVid() != 0L ? playhistorystore.findByVid(Integer.valueOf((int) dmcEvent.getVid())) : null;
	}

	/**
	 * Fetches only when the cached channel has a different id; the fetched result replaces the
	 * cache even when it is null. Returns null when no activity is attached.
	 */
	private ChannelInfo loadChannel(int channelId) {
		if (this.channelInfo != null && this.channelInfo.channel != null
				&& (channelId + "").equals(this.channelInfo.channel.id)) {
			return this.channelInfo;
		} else if (this.activity == null) {
			return null;
		} else {
			String params = ChannelInfo.buildParams("pad.android", false, isVipUser(this.getContext()), false);

			this.channelInfo = ChannelDataSource.getInstance(this.activity).getBoxPlay(channelId + "",
					params, this.sessionId, AppConfig.platform.toString(),
					true, false, DeviceUtils.getNetworkType(this.getContext()));

			return this.channelInfo;
		}
	}

	public DacHelper getDacHelper() {
		return this.dacHelper;
	}

	public Activity getActivity() {
		return this.activity;
	}

	public VideoInfo getVideoInfo() {
		return this.playItem == null ? null : this.playItem.video;
	}

	public DMCEvent getDMCEvent() {
		return this.playItem == null ? null : this.playItem.event;
	}

	public PlayMode getPlayMode() {
		return this.playItem == null ? PlayMode.PLAYMODE_UNKNOWN : this.playItem.getPlayMode();
	}

	public boolean isUrlPlayback() {
		return this.playItem == null ? false : this.playItem.isUrlPlay();
	}

	public boolean isLive() {
		return this.playItem == null ? false : this.playItem.isLive();
	}

	public boolean isPlayItemValid() {
		return this.playItem == null ? false : this.playItem.isValid();
	}

	public PlaybackState getPlayItem() {
		return this.playItem;
	}

	public boolean isAdFinished() {
		// Latch: once adReady is true it stays true until setAdReady(false).
		if (!this.adReady && this.canSkipAd()) {
			this.adReady = true;
		}
		return this.adReady;
	}

	public String getSessionId() {
		return this.sessionId;
	}

	public String getStreamAddress() {
		// Uses channelIndex, so -1 or a missing link returns null.
		if (this.channelInfo != null) {
			StreamLink streamLink = this.channelInfo.getStreamLink(this.channelIndex);
			if (streamLink != null) {
				return streamLink.address;
			}
		}
		return null;
	}

	public String getStreamId() {
		if (this.channelInfo != null) {
			StreamInfo streamInfo = this.channelInfo.getStream(this.channelIndex);
			if (streamInfo != null) {
				return "" + streamInfo.id;
			}
		}
		return "";
	}

	@Override
	protected void onBufferingStart() {
		super.onBufferingStart();
		if (this.playEvents != null) {
			// Forwards buffering start and end to PlayEvents as state codes 701 and 702.
			this.playEvents.notifyState(701);
		}
	}

	@Override
	protected void onBufferingEnd() {
		super.onBufferingEnd();
		if (this.playEvents != null) {
			this.playEvents.notifyState(702);
		}
	}

	/**
	 * play() calls this before each play to close the prepare timer and record its duration.
	 */
	public void finishPrepareTiming() {
		if (this.dacHelper != null && this.dacHelper.prepareEvent != null) {
			this.dacHelper.prepareEvent.finish(true);
			this.dacHelper.prepareDuration = this.dacHelper.prepareEvent.getDuration();
		}
	}

	public void setSourceType(int sourceType) {
		// Writes the static field, so every instance is affected.
		ChannelVideoView.sourceType = sourceType;
	}

	public void startDacTiming(long startTime) {
		Logger.debug("dacHelper is null: " + (this.dacHelper == null));
		if (this.dacHelper != null) {
			Logger.debug("dacHelper start: " + startTime);
			// Existing events are kept, so a timer that has already started is not restarted with
			// a later time.
			this.dacHelper.prepareEvent = this.dacHelper.prepareEvent == null ? new TimedEvent(startTime)
					: this.dacHelper.prepareEvent;
			this.dacHelper.loadEvent = this.dacHelper.loadEvent == null ? new TimedEvent(startTime)
					: this.dacHelper.loadEvent;
		}
	}

	/**
	 * Must run before play. Hides the controller and builds a fresh DacHelper on each call.
	 */
	public void attach(Activity activity, VideoPlayerController controller) {
		this.activity = activity;
		this.setController(controller);
		controller.hide();
		this.dacHelper = new DacHelper(this);
		if (this.dacHelper != null) {
			this.dacHelper.init();
		}
	}

	public void playUriWithoutAd(Uri uri) {
		// Order: stop, mark the ad ready (which posts AdReadyRunnable), open the content, abort
		// any pending ad task, then notify the controller.
		this.stopPlayback(true);
		this.setAdReady(true);
		this.playEvents.setLoading(true);
		this.openOnUiThread(uri, "");
		if (this.adTask != null) {
			this.adTask.abort();
			this.adTask = null;
		}
		this.controller.onDirectPlay();
	}

	public void openUri(Uri uri, String adUrl) {
		Logger.error("uri:" + uri + ", adUrl:" + adUrl);
		// A playable ad URL plays first, with listeners that hold the content uri. Otherwise the
		// content set and playerClass are used; reset leaves playerClass null. Each call replaces
		// the callback, buffer and completion listeners.
		if (adUrl != null && !"".equals(adUrl) && AdUtils.isPlayableAd(adUrl)) {
			super.setPlayerCallback(new AdPlayerCallback(this, uri));
			super.setBufferListener(new AdBufferListener(this, uri));
			super.setCompletionListener(this.adPlayerListener);
			super.setVideoUri(null, Uri.parse(adUrl));
		} else {
			super.setPlayerCallback(this.playerCallback);
			super.setBufferListener(this.bufferListener);
			super.setCompletionListener(this.completionListener);
			this.setupListeners((PlayerEvent) null);
			super.setVideoUri(this.playerClass, uri);
		}
	}

	/**
	 * Each set method starts a new session and copies the current channelKey into the item, so
	 * setChannelKey must come first for the key to apply.
	 */
	public void setLiveVideo(LiveVideo liveVideo) {
		this.reset();
		this.playItem = new PlaybackState(liveVideo);
		this.playItem.channelKey = this.channelKey;
	}

	public void setVideo(VideoInfo videoInfo, DMCEvent dmcEvent) {
		this.reset();
		this.playItem = new PlaybackState(videoInfo, dmcEvent);
		this.playItem.channelKey = this.channelKey;
	}

	public void setDownloadTask(DownloadTask downloadTask) {
		this.reset();
		this.playItem = new PlaybackState(downloadTask);
		this.playItem.channelKey = this.channelKey;
	}

	public void setLogoView(PlayerLogo logo) {
		this.logoView = logo;
	}

	public void setVideoByIds(PlayMode playMode, String vid, String episodeVid) {
		this.reset();
		DMCEvent dmcEvent = new DMCEvent();
		dmcEvent.setVid(ParseUtils.parseId(episodeVid));
		this.setVideo(new VideoInfo(ParseUtils.parseId(vid)), dmcEvent);
		// The play mode is set after setVideo, because setVideo replaces playItem.
		this.playItem.setPlayMode(playMode);
	}

	public void setPlayerListener(PlayerListener playerListener) {
		// A null argument leaves the current listener in place.
		if (playerListener != null) {
			this.playerListener = playerListener;
		}
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}

	@Override
	public void stopPlayback(boolean release) {
		// Order: stop polling and timers, then save the position, then release the base player
		// last, so getPlayPosition still reads the playing player. Before the ad ends, 0 is saved,
		// which keeps the stored position.
		if (this.progressThread != null) {
			this.progressThread.interrupt();
			this.progressThread.cancelled = true;
			this.progressThread = null;
		}
		if (this.dacHelper != null) {
			if (this.dacHelper.getPlayTimer() != null) {
				this.dacHelper.getPlayTimer().stop();
			}
			if (this.dacHelper.watchTimer != null) {
				this.dacHelper.watchTimer.stop();
			}
		}
		if (this.isAdFinished()) {
			this.reportPosition((long) this.getPlayPosition(), this.getPlayDuration());
		} else {
			Logger.debug("\u5e7f\u544a\u8fd8\u672a\u7ed3\u675f");
			this.reportPosition(0L, 0);
		}
		if (this.isChannelType2()) {
			PlaybackUtils.release();
		}
		super.stopPlayback(release);
	}

	@Override
	public boolean seekTo(int position, boolean fromUser) {
		boolean result = super.seekTo(position, fromUser);
		// Example: position 30000 of a 120000 duration reports 25; only successful user seeks
		// reach DacHelper.
		this.playEvents.notifySeekPercent((int) (position * 100.0F / this.getPlayDuration()));
		if (fromUser && result) {
			this.notifySeek();
		}
		return result;
	}

	public String getReferer() {
		return this.referer;
	}

	public void setUri(Uri uri) {
		this.reset();
		this.playItem = new PlaybackState(uri);
		this.playItem.channelKey = this.channelKey;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public void setAdReady(boolean ready) {
		Logger.debug("adReady:" + ready);
		this.adReady = ready;
		// The UI runnable is posted only when the ad becomes ready and an activity is attached.
		if (ready && this.activity != null) {
			this.activity.runOnUiThread(new AdReadyRunnable(this));
		}
	}

	public String getUserAgent() {
		return this.userAgent;
	}

	@Override
	public void switchStream(int level) {
		int streamIndex = this.streamIndexFor(level);
		if (streamIndex >= 0 && streamIndex != this.channelIndex) {
			this.stopPlayback(true);
			this.reset();
			this.needsAdCheck = false;
			this.channelIndex = streamIndex;
			this.play();
		}
	}

	public void setChannelKey(String channelKey) {
		this.channelKey = channelKey;
		// Also forwarded to the helper when one is attached; items already created keep their old
		// key.
		if (this.dacHelper != null) {
			this.dacHelper.setChannelKey(channelKey);
		}
	}

	public void setNeedsAdCheck(boolean needsAdCheck) {
		this.needsAdCheck = needsAdCheck;
	}

	public void stopDac() {
		if (this.dacHelper != null) {
			this.dacHelper.stop();
		}
	}

	/**
	 * Needs attach first, because the controller is used directly. Saves with position 0, closes
	 * prepare timing, then picks a path: a URL item opens on the calling thread, a live item
	 * starts LivePlayThread, and anything else, including a null item, starts DefaultPlayThread.
	 */
	public void play() {
		this.controller.setLoading(true);
		this.reportPosition(0L, 0);
		this.finishPrepareTiming();
		this.playEvents.notifyState(0);
		if (this.playItem != null && this.playItem.isUrlPlay()) {
			this.openUrl(this.playItem.getUrl());
		} else if (this.isLive()) {
			this.playLive(this.playItem.liveVideo);
		} else {
			this.startPlayThread();
		}
	}

	public boolean hasStream(int level) {
		return hasStream(this.channelInfo, level);
	}

	public void release() {
		// Starts a new session, then detaches controller and activity; after this, play would fail
		// on the null controller.
		this.reset();
		if (this.controller != null) {
			this.controller.hide();
			this.controller.setVideoView((ChannelVideoView) null);
		}
		this.setController((VideoPlayerController) null);
		this.setPlayerListener((PlayerListener) null);
		this.activity = null;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		boolean handled;
		// While the controller is hidden, the first press of Enter or a D-pad key only shows it
		// and is consumed.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
				&& this.controller != null && this.controller.getVisibility() != View.VISIBLE) {
			this.controller.show();
			handled = true;
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	public void setForceSeekTo(int forceSeekTo) {
		this.forceSeekTo = forceSeekTo;
	}

	@Override
	public ChannelInfo getChannelInfo() {
		return this.channelInfo;
	}

	@Override
	public int getQualityLevel() {
		return toQualityLevel(this.channelIndex);
	}

	@Override
	public boolean isSeekable() {
		return !this.isLive();
	}

	@Override
	public boolean isStreamSwitchable() {
		return !this.isLive();
	}

	public boolean hasNextEpisode() {
		return this.playItem == null ? false : this.playItem.hasNextEpisode();
	}

	public boolean hasPreviousEpisode() {
		return this.playItem == null ? false : this.playItem.hasPreviousEpisode();
	}

	public boolean playPreviousEpisode() {
		boolean played = false;
		// Stops first, which saves the current position. playFromStart is set after setVideo,
		// because setVideo's reset clears it.
		this.stopPlayback(true);
		if (this.getVideoInfo() != null && this.playItem != null) {
			DMCEvent episode = this.playItem.previousEpisode();
			if (episode == null) {
				this.playEvents.notifyNoEpisode();
			} else {
				this.setVideo(this.getVideoInfo(), episode);
				this.playFromStart = true;
				this.play();
				played = true;
			}
		} else {
			this.playEvents.notifyNoEpisode();
		}
		return played;
	}

	public boolean playNextEpisode() {
		boolean played = false;
		// Unlike the previous-episode path, this checks only playItem, so setVideo may receive a
		// null VideoInfo.
		this.stopPlayback(true);
		if (this.playItem == null) {
			this.playEvents.notifyNoEpisode();
		} else {
			DMCEvent episode = this.playItem.nextEpisode();
			if (episode == null) {
				this.playEvents.notifyNoEpisode();
			} else {
				this.setVideo(this.getVideoInfo(), episode);
				this.playFromStart = true;
				this.play();
				played = true;
			}
		}
		return played;
	}

	@Override
	protected boolean onPlayerPrepared() {
		boolean prepared = super.onPlayerPrepared();
		if (prepared) {
			// Any running polling thread is cancelled before a new one starts, so at most one
			// polls at a time.
			if (this.pollEnabled) {
				if (this.progressThread != null) {
					this.progressThread.interrupt();
					this.progressThread.cancelled = true;
					this.progressThread = null;
				}
				this.progressThread = new ProgressThread(this);
				this.progressThread.start();
			}
			// State 3 and the watch timer are reported only once the ad is finished.
			if (this.isAdFinished()) {
				this.playEvents.notifyState(3);
				if (this.dacHelper != null && this.dacHelper.watchTimer != null) {
					this.dacHelper.watchTimer.start();
				}
			}
		}
		return prepared;
	}

	public String getPlayUrl() {
		return this.playUrl != null ? this.playUrl
				: this.playItem != null && this.playItem.isUrlPlay() ? this.playItem.getUrl() : null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger.debug("action:" + event.getAction());
		// Always returns false, so touches are not consumed here.
		return false;
	}

	public void onActivityPause() {
		Logger.debug("onActivityPause");
		this.activityPaused = true;
		this.backgroundFlag = false;
		// A live play is stopped fully, while other plays only pause, so that resume can continue
		// them.
		this.playedTime = this.getPlayPosition();
		if (this.getPlayMode() == PlayMode.PLAYMODE_LIVE) {
			this.stopPlayback(true);
		} else {
			this.pausePlayback();
		}
	}

	public void markInBackground() {
		this.backgroundFlag = true;
	}

	public void onActivityResume() {
		Logger.debug("onActivityResume");
		// Only acts after onActivityPause. URL and valid on-demand items resume the paused player;
		// a live item replays, because pause stopped it.
		if (!this.activityPaused) {
			Logger.error("!isActivityPause");
		} else if (this.playItem != null && this.playItem.isValid()) {
			this.activityPaused = false;
			if (this.playItem.isUrlPlay()) {
				this.startPlayback();
			} else if (this.isLive()) {
				this.play();
			} else if (this.isPlayItemValid()) {
				this.startPlayback();
			}
		} else {
			this.activityPaused = false;
			Logger.error("playItem == null || !playItem.isValid()");
		}
	}

	@Override
	public void toggleController() {
		if (this.controller.isEnabled()) {
			if (this.controller.getVisibility() == View.VISIBLE) {
				this.controller.hide();
			} else {
				this.controller.show();
			}
		}
	}

	public String getTitle() {
		return this.playItem != null && this.activity != null ? this.playItem.getTitle(this.activity) : "";
	}

	@Override
	public void pausePlayback() {
		super.pausePlayback();
		if (this.dacHelper != null && this.dacHelper.getPlayTimer() != null) {
			this.dacHelper.getPlayTimer().stop();
		}
		if (this.controller != null) {
			this.controller.updatePlayState();
		}
	}

	@Override
	public boolean startPlayback() {
		boolean started = false;
		// Three outcomes: false while paused; before the ad ends, a start only when the current ad
		// is type 2 and the ad view is not visible; otherwise a normal start with its reporting.
		if (this.activityPaused) {
			Logger.info("isActivityPause");
		} else if (!this.isAdFinished()) {
			Logger.info("\u5e7f\u544a\u672a\u7ed3\u675f");
			if (this.controller != null && this.controller.getAdController() != null
					&& this.controller.getAdController().getCurrentAd() != null
					&& this.controller.getAdController().getCurrentAd().getType() == 2
					&& this.controller.getAdController().getAdView().getVisibility() != View.VISIBLE) {
				Logger.info("\u64ad\u653emp4\u5e7f\u544a");
				started = super.startPlayback();
			}
		} else {
			started = super.startPlayback();
			Logger.debug("start:" + started);
			if (started) {
				// This path uses dacHelper without a check, so attach must have run.
				this.dacHelper.onPlayerEvent(7);
				if (this.controller != null) {
					this.controller.setLoading(false);
				}
				// Removing pending message 1 before sending it again keeps only one queued.
				this.handler.removeMessages(1);
				this.handler.sendEmptyMessage(1);
				if (this.dacHelper.getPlayTimer() != null) {
					this.dacHelper.getPlayTimer().start();
				}
				if (this.controller != null) {
					this.controller.updatePlayState();
				}
			}
		}
		return started;
	}

	/** Whether the page may send what plays to a DLNA device (not when it was itself opened from one). */
	public boolean isDlnaEnabled() {
		return this.dlnaEnabled;
	}

	public void setDlnaEnabled(boolean dlnaEnabled) {
		this.dlnaEnabled = dlnaEnabled;
	}

	/** The source a play link named (its "source"); null when the play came from elsewhere. */
	public String getVideoSource() {
		return this.videoSource;
	}

	public void setSource(String source) {
		this.videoSource = source;
	}

	/** Nothing may start now: the page is paused. */
	public boolean isPlayBlocked() {
		return this.activityPaused;
	}

	/** The page comes back to the front after it was stopped. */
	public void onActivityRestart() {
		this.backgroundFlag = false;
	}

	/** The index of the episode that plays in its programme's list. */
	public int getEpisodeIndex() {
		return this.playItem == null ? 0 : this.playItem.episodeIndex;
	}

	/** What plays (PlayMode's order: unknown, channel, live, file, download). */
	public int getPlayType() {
		return this.getPlayMode().ordinal();
	}

	public View getLoadingView() {
		return this.loadingView;
	}

	public void setLoadingView(View loadingView) {
		this.loadingView = loadingView;
	}

	public LiveVideo getLiveVideo() {
		return this.playItem == null ? null : this.playItem.liveVideo;
	}

	public int getChannelIndex() {
		return this.channelIndex;
	}

	public VideoPlayerController getController() {
		return this.controller;
	}

	public PlayerListener getPlayerListener() {
		return this.playerListener;
	}

}
