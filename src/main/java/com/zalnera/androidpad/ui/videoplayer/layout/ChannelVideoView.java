/*
 * A video view that works out what to play (a channel stream, a live programme, a local or
 * downloaded file, or the next item from a provider) and drives the inherited player with it,
 * alongside an ad flow. A setter such as setChannelItem or setVideoItem first resets the session
 * and builds playItem. playCurrent then saves history and hands off to a worker thread for VOD or
 * live, or to setUriScheme for local files. prepareUri installs the main-video listeners while
 * playUrl swaps in the ad listeners, and the lock's condition lets a caller block in
 * awaitCondition until setAdState, signalCondition or release wakes it. setActivity must run
 * before playback because it creates that condition and dacHelper.
 */
package com.zalnera.androidpad.ui.videoplayer.layout;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.content.model.ProgramItem;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.PlayHistoryManager;
import com.zalnera.android.data.agent.StatisticsAgent;
import com.zalnera.android.data.config.AppSettings;
import com.zalnera.android.data.database.SkipTimeDatabase;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.LiveDaySchedule;
import com.zalnera.android.data.model.LiveInfo;
import com.zalnera.android.data.model.LiveProgram;
import com.zalnera.android.data.model.PlayServerInfo;
import com.zalnera.android.data.model.StreamInfo;
import com.zalnera.android.data.model.TimingItem;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.data.preferences.PlaySettings;
import com.zalnera.android.data.program.ProgramInfo;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.android.util.UrlValidator;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;
import com.zalnera.androidpad.ui.videoplayer.AdController;
import com.zalnera.androidpad.ui.videoplayer.DacHelper;
import com.zalnera.androidpad.ui.videoplayer.PlayItem;
import com.zalnera.androidpad.ui.videoplayer.PlayMode;
import com.zalnera.androidpad.ui.videoplayer.PlayerController;
import com.zalnera.androidpad.ui.videoplayer.PlayerLogo;
import com.zalnera.androidpad.ui.videoplayer.VideoPlayerHelper;
import com.zalnera.androidpad.utils.DacUtils;
import com.zalnera.androidpad.utils.LocalProxy;
import com.zalnera.androidpad.utils.qudian.PlayLinkGeterAsync;
import com.zalnera.player.BaseVideoView;
import com.zalnera.player.OnBufferListener;
import com.zalnera.player.OnErrorListener;
import com.zalnera.player.OnProgressListener;
import com.zalnera.player.PlayerListener;
import com.zalnera.player.VideoPlayer;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ChannelVideoView extends BaseVideoView {
    /**
     * When true, startPlay starts an HttpMp4ReportThread, reopen starts a HistoryThread, and
     * stopPlay stops the local server; only stopPlay(true) and resetPlayback clear it.
     */
    boolean httpMp4;

    DacHelper dacHelper;

    /**
     * Set by onActivityPause and cleared by onActivityResume; while it is set, startPlay refuses
     * to start the player.
     */
    private boolean activityPaused;

    /**
     * prepareUri sets this to the main video's URI, so it is null until main playback has been
     * prepared; setAdFinished and setAdState branch on whether it is null.
     */
    private String adUrl;

    /**
     * Selects fetchAltBoxPlay over fetchBoxPlay, makes needsAd return true and makes getVideoTitle
     * use the channel title.
     */
    boolean useAltSource;

    boolean keepPosition;

    /**
     * Elapsed-realtime stamp of the last seekTo; getCurrentPosition reports the seek target for
     * five seconds after it.
     */
    private long lastSeekTime;

    /**
     * needsAd returns true while this is false; resetPlayback sets it to true and playChannel then
     * sets it back to false for a quality switch.
     */
    private boolean readyForPlay;

    PlayerLogo playerLogo;

    TextView primaryTextView;

    TextView secondaryTextView;

    /**
     * Passed to super.play by prepareUri; resetPlayback sets it back to null.
     */
    Class<? extends VideoPlayer> playerClass;

    boolean stateFlag;

    VideoViewCallback adCallback;

    private PlayLinkGeterAsync playLinkGetter;

    private String pushId;

    /**
     * For live play with no startOffset this is the distance back from the live edge in ms: seekTo
     * stores duration minus target, buildPlayUrl sends it as seek seconds, and getCurrentPosition
     * reports duration minus it.
     */
    public int seekPosition;

    Toast toast;

    private String customTag;

    private TextView infoView;

    List<ProgramItem> programList;

    private Condition condition;

    public VideoItem boxPlay;

    /**
     * A nonzero value marks a live programme replay: getDuration reports it as the length, seekTo
     * measures seekPosition from it, and playUri copies it into seekPosition when that is still 0.
     * playVideoItem sets it back to 0.
     */
    int startOffset;

    /**
     * Set by setSeekPosition; seekToHistoryPosition uses it once in place of the saved history and
     * then clears it to 0.
     */
    private int forceSeekTo;

    /**
     * Makes seekToHistoryPosition start from 0 once. Any reset clears it, so callers must set it
     * after the setter that resets.
     */
    private boolean forcePlayAtStart;

    /**
     * Replaced with a new random UUID on every resetPlayback and sent with each box-play request.
     */
    private String sessionId;

    PlayItem playItem;

    Activity activity;

    private PlayerController playerController;

    HistoryThread historyThread;

    /**
     * Chooses how resolvePlayIndex and findPlayType pick between stream 0 and stream 5; with the
     * value 1, resetPlayback also clears currentIndex so the stream is chosen again.
     */
    private int lineType = 2;

    /**
     * Index of the current stream inside boxPlay, or -1 when none has been chosen; it is used for
     * the URL, server, bitrate and stream name.
     */
    int currentIndex = -1;

    boolean started = false;

    AdController adController = new AdController(this);

    boolean pendingResume = false;

    private DownloadHelper downloadHelper = null;

    boolean adFinished = false;

    // adState holds one of adStateDefault, adStateShowing or adStateNone
    int adState = 0;

    int adStateDefault = 0;

    int adStateShowing = 1;

    private int adStateNone = 2;

    private PlayerProvider playerProvider = null;

    private PlayerListener playerListener = new VideoPlayerListener(this);

    /**
     * startPlay posts message 1, while pause, stopPlay and release remove it; onBufferingStart
     * posts message 3 after 3 s and onBufferingEnd removes it.
     */
    Handler handler = new VideoHandler(this);

    private OnBufferListener mediaPlayerBufferListener = new VideoBufferListener(this);

    /**
     * prepareUri installs these three listeners for the main video, which replaces whatever
     * playUrl had installed.
     */
    private OnProgressListener mediaPlayerProgressListener = new VideoProgressListener(this);

    private OnErrorListener mediaPlayerErrorListener = new VideoErrorListener(this);

    /**
     * playUrl installs these three listeners for ad playback, which replaces the main-video set.
     */
    private OnBufferListener mediaPlayerSourceListener = new AdBufferListener(this);

    private OnProgressListener mediaPlayerSizeListener = new AdProgressListener(this);

    private OnErrorListener mediaPlayerCompleteListener = new AdErrorListener(this);

    /**
     * Guards condition; awaitCondition, signalCondition and release all take it before touching
     * the condition.
     */
    public Lock lock = new ReentrantLock();


    public ChannelVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChannelVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelVideoView(Context context) {
        super(context);
    }

    /**
     * Fetches the box play for the channel and returns a stream index that actually exists, or -1.
     * An input of -1 means "pick the default". Any exception, including a missing box play or
     * missing file or stream info, is logged, marks the timing as failed and gives -1. Either way
     * the timing goes to dacHelper and to the play history.
     */
    int resolvePlayIndex(int channelId, int index) {
        TimingItem statisticsItem = new TimingItem();
        StreamInfo stream = null;
        try {
            statisticsItem.start();

            VideoItem boxPlay = buildBoxPlay(channelId);
            if (boxPlay == null || boxPlay.channel == null) {
                throw new Exception("boxPlay == null || boxPlay.channel == null");
            }
            // Default choice by channel type. Type "3" uses file.defaultFt, or index 5 when
            // lineType is 1. Type "4" uses stream.defaultFt. Any other type throws.
            if (index == -1) {
                if ("3".equals(boxPlay.channel.type)) {
                    if (boxPlay.channel.file == null) {
                        throw new Exception("boxPlay.channel.file == null");
                    }
                    if (lineType == 2) {
                        index = boxPlay.channel.file.defaultFt;
                    } else if (lineType == 1) {
                        index = 5;
                    } else {
                        index = -1;
                    }
                } else if ("4".equals(boxPlay.channel.type)) {
                    if (boxPlay.channel.stream == null) {
                        throw new Exception("boxPlay.channel.stream==null");
                    }
                    index = boxPlay.channel.stream.defaultFt;
                } else {
                    throw new Exception("不是点播也不是二代直播");
                }
            }

            // When the chosen index has no stream, the helper's default stream is used and its ft
            // becomes the index. For example, if index 5 is missing and the default stream has ft
            // 2, the method returns 2.
            stream = boxPlay.getStream(index);
            if (stream == null) {
                stream = VideoPlayerHelper.findDefaultStream(boxPlay);
                if (stream != null) {
                    index = stream.ft;
                }
            }

            statisticsItem.finish(stream != null);
        } catch (Exception e) {
            Logger.error("channedId:" + channelId, e);
            statisticsItem.finish(false);
        }

        if (dacHelper != null) {
            dacHelper.setLoadTiming(statisticsItem);
        }

        PlayHistoryManager.addTiming(0, statisticsItem);

        return stream == null ? -1 : index;
    }

    private int findPlayType(VideoItem box, int line) {
        if (box == null) {
            return -1;
        }

        int index = 0;
        switch (line) {
            case 1:
                if (lineType == 2) {
                    if (box.getStream(index) == null) {
                        if (box.getStream(5) == null) {
                            index = -1;
                        } else {
                            index = 5;
                        }
                    }
                } else if (box.getStream(5) != null) {
                    index = 5;
                } else {
                    if (box.getStream(index) == null) {
                        index = -1;
                    }
                }
                break;
            case 2:
                index = 1;
                break;
            case 3:
                index = 2;
                break;
            case 4:
                index = 3;
                break;
            default:
                index = -1;
                break;
        }

        return index;
    }

    /**
     * Adds the server and stream parameters to the base play URL of currentIndex. Any exception,
     * such as a null boxPlay, stream or server, makes the result null.
     */
    String buildPlayUrl(long delay, long leng) {
        String playUrl = null;
        try {
            playUrl = boxPlay.getPlayUrl(currentIndex);

            StreamInfo stream = boxPlay.getStream(currentIndex);
            PlayServerInfo drag = boxPlay.getServer(currentIndex);

            long svrTime;
            // Server time is sent in seconds. After a seek back, the ms elapsed since the box-play
            // request are added, so the server sees the current time rather than the time of the
            // request.
            if (seekPosition > 0) {
                svrTime = (new java.util.Date(drag.time).getTime() + getTimeOffset()) / 1000L;
            } else {
                svrTime = new java.util.Date(drag.time).getTime() / 1000L;
            }
            playUrl = playUrl + "&name=" + stream.name + "&svrhost=" + drag.host + "&svrtime=" + svrTime + "&bitrate=" + stream.bitrate + "&interval=" + boxPlay.channel.stream.interval;
            // Only for the live edge (no replay offset): seekPosition 30000 ms is sent as
            // &seek=30, together with the channel's delay.
            if (startOffset == 0) {
                playUrl = playUrl + "&seek=" + seekPosition / 1000 + "&delaytime=" + boxPlay.channel.stream.delay;
            }

            // A window is added only when both bounds are nonzero; both are converted from ms to
            // seconds.
            if ((delay != 0L) && (leng != 0L)) {
                playUrl = playUrl + String.format("&delaytime=0&begin_time=%s&end_time=%s", new Object[] { Long.valueOf(delay / 1000L), Long.valueOf(leng / 1000L) });
            }
        } catch (Exception e) {
            playUrl = null;
        }
        return playUrl;
    }

    /**
     * Stores the playback position for the current item. This happens only when there is a titled
     * channel, a video with a positive vid, or a local file.
     */
    void saveHistoryPosition(long pos, int duration) {
        Logger.info("devtester position:" + pos);
        if ((playItem != null) && ((((getChannelInfo() != null) && (getChannelInfo().getTitle() != null) && (!"".equalsIgnoreCase(getChannelInfo().getTitle()))) || ((getVideoInfo() != null) && (getVideoInfo().getVid() > 0L))) || isLocalFile())) {
            // A non-positive position is replaced by the one already stored, so a call with 0
            // re-saves the old position and does not overwrite it with zero.
            if (pos <= 0L) {
                pos = isLocalFile() ? VideoPlayerHelper.getHistoryPosition(getContext(), playItem.getLocalPath())
                        : VideoPlayerHelper.getHistoryPosition(getContext(), getChannelInfo(), getVideoInfo());
            }

            Logger.info("position:" + pos);

            // Local files are saved by path, and live streams are saved with the live flag. Other
            // items are saved only when no ProgramInfo is attached.
            if (isLocalFile()) {
                VideoPlayerHelper.saveHistoryPosition(getContext(), playItem, pos);
            } else if (isStreamLive()) {
                VideoPlayerHelper.saveHistoryPosition(getContext(), getChannelInfo(), getVideoInfo(), pos, duration, true);
            } else if (!hasDownloadInfo())
                VideoPlayerHelper.saveHistoryPosition(getContext(), getChannelInfo(), getVideoInfo(), pos, duration);
        }
    }

    final boolean isPlayerReady() {
        PlayerProvider provider = getPlayerProvider();
        return (provider != null) && (provider.hasNext());
    }

    /**
     * Tells the callback about the video, shows loading, shows a tip on a mobile network when the
     * operator is supported, and then lets VodPlayThread carry out the rest off the UI thread.
     */
    private void startVodPlayback() {
        if ((playItem != null) && (playItem.video != null) && (adCallback != null)) {
            adCallback.onPlayVideo(playItem.video);
        }
        adController.setLoading(true);

        if ((NetworkUtil.isMobileNetwork(getContext())) && (OperatorUtil.isSupported(getContext()))) {
            activity.runOnUiThread(new VodNetworkTipRunnable(this));
        }
        new VodPlayThread(this, this).start();
    }

    String buildDefaultPlayUrl() {
        return buildPlayUrl(0L, 0L);
    }

    /**
     * Called by seekTo only after a successful seek made by the user.
     */
    private void releaseDacHelper() {
        if (dacHelper != null)
            dacHelper.onUserSeek();
    }

    /**
     * The playType codes are shared with setUriScheme, which writes "4" for file or scheme-less
     * URIs and "5" for others.
     */
    final boolean isLivePlay() {
        return (dacHelper != null) && ("2".equals(dacHelper.playType));
    }

    final boolean isOnDemand() {
        return (dacHelper != null) && ("0".equals(dacHelper.playType));
    }

    /**
     * Picks the start position once the player is ready. Live items are left alone, and a pending
     * forceSeekTo wins over everything else. Otherwise the saved history is used, or 0 when
     * forcePlayAtStart is set, and it is then adjusted for head and tail skipping.
     */
    final void seekToHistoryPosition() {
        int skip = 1;
        Logger.debug("####");
        Logger.debug("devtester seekToHistoryPosition forceSeekTo:" + forceSeekTo + "---forcePlayAtStart:" + forcePlayAtStart);

        if ((playItem != null) && (playItem.isLive())) {
            Logger.debug("devtester seekToHistoryPosition 直播从头播放");
        } else if (forceSeekTo > 0) {
            Logger.debug("devtester seekToHistoryPosition forceSeekTo > 0");
            seekTo(forceSeekTo, false);
            forceSeekTo = 0;
        } else {
            long position;
            if (forcePlayAtStart) {
                Logger.debug("devtester seekToHistoryPosition 从头播放");
                forcePlayAtStart = false;
                position = 0L;
            } else {
                if (isLocalFile())
                    position = VideoPlayerHelper.getHistoryPosition(getContext(), playItem.getLocalPath());
                else {
                    position = VideoPlayerHelper.getHistoryPosition(getContext(), getChannelInfo(), getVideoInfo());
                }
                Logger.debug("devtester seekToHistoryPosition historyPosition:" + position);
            }

            // Head and tail lengths come from boxPlay in seconds, or else from the skip database
            // for a download. Without either, both are 0 and no skipping happens.
            if ((playItem != null) && ((playItem.getPlayMode() == PlayMode.PLAYMODE_CHANNEL) || (playItem.getPlayMode() == PlayMode.PLAYMODE_DOWNLOADINFO))) {
                int onlyBody;
                int whole;
                if (boxPlay != null) {
                    onlyBody = boxPlay.getHeadTime() * 1000;
                    whole = boxPlay.getTailTime() * 1000;
                } else if (playItem.downloadInfo != null) {
                    int[] period = SkipTimeDatabase.getInstance(getContext()).getSkipPeriod(playItem.downloadInfo.videoId);
                    onlyBody = period[0] * 1000;
                    whole = period[1] * 1000;
                } else {
                    whole = 0;
                    onlyBody = 0;
                }

                if (onlyBody > 0) {
                    Logger.debug("片头时长:" + onlyBody);
                }
                // With head skipping on, a position at or past the tail restarts at 0. A position
                // inside the head, or within 5 s after it, snaps to the head end with no rewind.
                // For example, with a head of 60000, a history of 62000 becomes 60000 and 20000
                // becomes 60000 with a toast.
                if (PlaySettings.isSkipHeadEnabled(getContext())) {
                    if ((whole > 0) && (position >= whole)) {
                        position = 0L;
                    }

                    if (onlyBody > 0) {
                        if ((position < onlyBody + 5000) && (position >= onlyBody)) {
                            position = onlyBody;
                            skip = 0;
                        } else if (position < onlyBody) {
                            Toast.makeText(getContext(), getContext().getString(R.string.seekTipIgnoreHead), Toast.LENGTH_LONG).show();
                            position = onlyBody;
                            skip = 0;
                        }
                    }
                } else if ((onlyBody > 0) && (position - 5000L < onlyBody)) {
                    Toast.makeText(getContext(), getContext().getString(R.string.seekTipUseHead), Toast.LENGTH_LONG).show();
                }
            }

            // A position within 3 s of the end restarts at 0. Otherwise the position is rewound 5
            // s unless it was snapped to the head, so 300000 becomes 295000, and it is floored at
            // 0.
            if (position > 0L) {
                if (position >= getDuration() - 3000)
                    position = 0L;
                else if (skip != 0) {
                    position -= 5000L;
                }

                if (position < 0L) {
                    position = 0L;
                }

            }

            if (position > 0L)
                seekTo((int) position, false);
        }
    }

    /**
     * Any exception, including a null condition before setActivity, is swallowed, and the lock is
     * always released.
     */
    final void signalCondition() {
        try {
            lock.lock();
            condition.signal();
        } catch (Exception e) {
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * Blocks the calling thread until a signal from signalCondition, setAdState or release. An
     * interrupt also ends the wait silently, because the exception is swallowed.
     */
    final void awaitCondition() {
        try {
            lock.lock();
            Logger.info("devtester condition await");
            condition.await();
        } catch (Exception e) {
        }
        finally {
            lock.unlock();
        }
    }

    private void resetState() {
        resetPlayback(false);
    }

    private DownloadInfo getDownloadItem() {
        DownloadHelper downloadHelper = getDownloadHelper();
        return downloadHelper == null ? null : downloadHelper.getNextItem();
    }

    /**
     * With no network it only shows the error. Otherwise it stops, clears the seek state, moves
     * liveInfo to the next programme, and replays through the callback or directly.
     */
    final void changeLiveChannel() {
        if ((!DacUtils.isNetworkAvailable(getContext())) && (adController != null)) {
            adController.showError();
        } else if ((playItem != null) && (playItem.liveInfo != null) && (playItem.liveInfo.schedules != null)) {
            stopPlay(true);

            seekPosition = 0;
            keepPosition = false;

            selectNextLiveLine();

            if (adCallback != null) {
                adCallback.onChangeLive(playItem.liveInfo);
            } else {
                playVideoItem(playItem.liveInfo);
            }
            Logger.warn("---live change---");
        }
    }

    /**
     * Scans the schedules starting from the day that matches liveInfo.date. Once it finds the
     * programme whose start time matches, the next non-null programme, even on a later day,
     * becomes the current one. If the current programme is the last one, startTime and title are
     * left null.
     */
    private void selectNextLiveLine() {
        boolean found = false;
        for (LiveDaySchedule channel : playItem.liveInfo.schedules) {
            if ((channel != null) && (channel.getPrograms() != null) && (playItem.liveInfo.date != null)) {
                if ((found || (playItem.liveInfo.date.equals(channel.getDate())))) {
                    for (LiveProgram item : channel.getPrograms()) {
                        if ((found) && (item != null)) {
                            playItem.liveInfo.startTime = item.getStartTime();
                            playItem.liveInfo.title = item.getTitle();
                            playItem.liveInfo.date = channel.getDate();
                            playItem.liveInfo.setEndTime(item.getEndTime());
                            return;
                        }
                        if ((item != null) && (playItem.liveInfo.startTime != null) && (playItem.liveInfo.startTime.equals(item.getStartTime()))) {
                            found = true;
                            playItem.liveInfo.startTime = null;
                            playItem.liveInfo.title = null;
                        }
                    }
                }
            }
        }
    }

    private Uri getPlayUri() {
        PlayerProvider provider = getPlayerProvider();
        return provider == null ? null : provider.getNextUri();
    }

    private boolean isChannelPlayable(VideoItem box, int line) {
        return (box != null) && (box.getStream(findPlayType(box, line)) != null);
    }

    /**
     * The player must be started on the UI thread, so the URI is posted through the activity.
     */
    private void startPlayerUri(Uri uri) {
        activity.runOnUiThread(new PlayUriRunnable(this, uri));
    }

    /**
     * Adds this view's listener and the dacHelper listener to the player on every prepareUri.
     */
    private void startDacPlay(VideoPlayer playerClass) {
        addPlayerListener(playerListener);
        if (dacHelper != null)
            addPlayerListener(dacHelper.getPlayerListener());
    }

    /**
     * Requires initPlayLinkGetter to have run first, because that is where playLinkGetter is
     * created.
     */
    void startPlayLink(String url) {
        playLinkGetter.Start(url);
    }

    /**
     * Starts a new playback session. The seek position is cleared unless it is kept, and the
     * timing state is reset. The first call creates the session id before resetting the dac timer;
     * later calls reset the timer while the old id is still in place and then replace it.
     */
    private void resetPlayback(boolean keepPosition) {
        Logger.debug("reset");
        this.keepPosition = keepPosition;
        if (!keepPosition) {
            seekPosition = 0;
        }

        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
            resetDacTimer();
        } else {
            resetDacTimer();

            sessionId = UUID.randomUUID().toString();
        }

        if (lineType == 1) {
            currentIndex = -1;
        }

        forcePlayAtStart = false;
        readyForPlay = true;
        playerClass = null;
        httpMp4 = false;

        toast = null;

        if (playerLogo != null)
            playerLogo.setBoxPlay((VideoItem) null);
    }

    /**
     * Fetches from the chosen source and copies its playStat and any error info into dacHelper.
     */
    private VideoItem buildBoxPlay(int channelId) {
        VideoItem box = null;
        if (useAltSource)
            box = fetchAltBoxPlay(channelId);
        else {
            box = fetchBoxPlay(channelId);
        }
        if ((dacHelper != null) && (box != null)) {
            dacHelper.playStat = box.playStat;
            if (box.errorInfo != null) {
                dacHelper.setErrorInfo(box.errorInfo);
            }
        }

        return box;
    }

    private void setUriScheme(String uri) {
        Uri play = Uri.parse(uri);

        if (dacHelper != null) {
            String scheme = play.getScheme();
            if ((scheme == null) || (scheme.equalsIgnoreCase("file")))
                dacHelper.playType = "4";
            else {
                dacHelper.playType = "5";
            }
        }

        prepareUri(play);
    }

    private VideoItem fetchBoxPlay(int channelId) {
        // A cached boxPlay is reused only for the same channel id, compared as a string, and never
        // for live items, which always fetch again. Without an activity the method returns null
        // and leaves the field unchanged.
        if ((boxPlay == null) || (boxPlay.channel == null) || (!("" + channelId).equals(boxPlay.channel.id)) || (isLive())) {
            if (activity == null) {
                return null;
            }

            String sign = VideoItem.buildPlatformParam("phone.android", false, StatisticsAgent.isVip(getContext()), false);
            boxPlay = DataService.get(activity).getBoxPlay("" + channelId, sign, sessionId, AppSettings.PLATFORM.toString(), true, false, DacUtils.getTerminalType(getContext()));
        }

        return boxPlay;
    }

    /**
     * Before starting, a replay offset becomes the initial seek position when no seek is pending.
     */
    void playUri(String uri) {
        if (activity == null) {
            Logger.warn("mActivity == null");
            return;
        }

        if ((seekPosition == 0) && (startOffset > 0)) {
            seekPosition = startOffset;
        }

        startPlayerUri(Uri.parse(uri));
    }

    private VideoItem fetchAltBoxPlay(int channelId) {
        if ((boxPlay == null) || (boxPlay.channel == null) || (!("" + channelId).equals(boxPlay.channel.id)) || (isLive())) {
            if (activity == null) {
                return null;
            }

            String clientid = VideoItem.buildPlatformParam("phone.android", false, StatisticsAgent.isVip(getContext()), false);
            boxPlay = DataService.get(activity).getAltBoxPlay("" + channelId, clientid, sessionId, AppSettings.PLATFORM.toString(), true, false, DacUtils.getTerminalType(getContext()));
        }

        return boxPlay;
    }

    public boolean isVipOnly() {
        return (getVideoInfo() != null) && (getVideoInfo().isVip());
    }

    public boolean isStreamLive() {
        return (getVideoInfo() != null) && (getVideoInfo().isLive());
    }

    public LiveInfo getVideoItem() {
        return playItem == null ? null : playItem.liveInfo;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public PlayerController getPlayerController() {
        return playerController;
    }

    public DacHelper getDacHelper() {
        return dacHelper;
    }

    public Activity getActivity() {
        return activity;
    }

    public ChannelInfo2 getChannelInfo() {
        return playItem == null ? null : playItem.channel;
    }

    public VideoInfo getVideoInfo() {
        return playItem == null ? null : playItem.video;
    }

    public ProgramInfo getProgramInfo() {
        return playItem == null ? null : playItem.programInfo;
    }

    public PlayMode getPlayMode() {
        return playItem == null ? PlayMode.PLAYMODE_UNKNOWN : playItem.getPlayMode();
    }

    public boolean isDownloadItem() {
        return playItem == null ? false : playItem.isLocal();
    }

    public boolean hasDownloadInfo() {
        return getProgramInfo() != null;
    }

    @Override
    public boolean isLive() {
        return playItem == null ? false : playItem.isLive();
    }

    public boolean isPlayingWithOffset() {
        return (isLive()) && (startOffset != 0);
    }

    /**
     * Decides whether playItem refers to a local file. Tag -2 always counts as local, and tag 9
     * counts only when there is no VideoInfo. For any other tag, the local path's scheme must be
     * "file". With no item, tag or path the result is false.
     */
    public boolean isLocalFile() {
        boolean result = false;
        if ((playItem == null) || (TextUtils.isEmpty(playItem.tag)) || (TextUtils.isEmpty(playItem.getLocalPath()))) {
            return result;
        }

        boolean isLocalType = false;
        switch (Integer.valueOf(playItem.tag.trim())) {
            case 9:
                isLocalType = getVideoInfo() == null;
                break;
            default:
                isLocalType = false;
                break;
            case -2:
                isLocalType = true;
        }

        if (!isLocalType)
            try {
                isLocalType = "file".equalsIgnoreCase(Uri.parse(playItem.getLocalPath()).getScheme());
            } catch (Exception e) {
                return result;
            }
        result = isLocalType;

        return result;
    }


    public boolean isPlayItemValid() {
        return playItem == null ? false : playItem.isValid();
    }

    public PlayItem getPlayItem() {
        return playItem;
    }

    /**
     * Returns true when playback is not ready, there is no activity, the stream is live, the item
     * is downloaded, the user is VIP, the operator is supported, or the alt source is in use.
     */
    public boolean needsAd() {
        return (!readyForPlay) || (activity == null) || (isStreamLive()) || (isDownloadItem()) || (StatisticsAgent.isVip(getContext())) || (OperatorUtil.isSupported(getContext())) || (isUseAltSource());
    }

    /**
     * Using adState: the default state gives false, adStateNone gives true, and adStateShowing
     * gives the current adFinished value.
     */
    public boolean isAdPending() {
        return adState == adStateDefault ? false : adState == adStateNone ? true : adFinished;
    }

    /**
     * True only while an ad is showing and has not finished.
     */
    public boolean isAdDone() {
        return (adState == adStateShowing) && (!adFinished);
    }

    public boolean isUseAltSource() {
        return useAltSource;
    }

    public void setUseAltSource(boolean useAltSource) {
        this.useAltSource = useAltSource;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Both this and getBitrateText read the entry for currentIndex in the cached boxPlay and
     * return null or "" when it is missing.
     */
    public String getStreamName() {
        if (boxPlay != null) {
            PlayServerInfo drag = boxPlay.getServer(currentIndex);
            if (drag != null)
                return drag.streamName;
        }
        return null;
    }

    public String getBitrateText() {
        if (boxPlay != null) {
            StreamInfo stream = boxPlay.getStream(currentIndex);
            if (stream != null)
                return "" + stream.bitrate;
        }
        return "";
    }

    @Override
    protected void onBufferingStart() {
        super.onBufferingStart();
        if (adController != null) {
            adController.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START);
        }
        // Message 3 fires only when buffering lasts 3 s after preparation and dacHelper is not
        // already tracking it; onBufferingEnd cancels any shorter stall.
        if ((isPrepared()) && (dacHelper != null) && (!dacHelper.isBufferingTracked())) {
            Logger.warn("-----in buffing...");
            handler.sendEmptyMessageDelayed(3, 3000L);
        }
    }

    @Override
    protected void onBufferingEnd() {
        super.onBufferingEnd();
        if (adController != null) {
            adController.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END);
        }
        // Removing message 3 here means only stalls longer than 3 s are reported.
        if (handler.hasMessages(3))
            handler.removeMessages(3);
    }

    /**
     * Pauses the dac play timer and stops the repeating message 1 along with the player.
     */
    @Override
    public void pause() {
        super.pause();
        if ((dacHelper != null) && (dacHelper.getPlayTimer() != null)) {
            dacHelper.getPlayTimer().pause();
        }
        handler.removeMessages(1);
    }

    @Override
    public boolean startPlay() {
        boolean result;
        // While the activity is paused nothing starts and the result is false.
        if (activityPaused) {
            Logger.info("isActivityPause");
            result = false;
        } else {
            result = super.startPlay();
            Logger.debug("start:" + result);
            if (result) {
                // dacHelper is dereferenced here without a check, so setActivity must have run
                // first. The state code 7 also goes to the callback.
                dacHelper.setState(7);
                if (adCallback != null) {
                    adCallback.onStateChanged(7);
                }
                if (httpMp4) {
                    new HttpMp4ReportThread(this).start();
                }
                // Message 1 is removed before it is sent again, so only one instance is ever
                // queued.
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
                if (dacHelper.getPlayTimer() != null) {
                    dacHelper.getPlayTimer().resume();
                }
            }
        }
        return result;
    }

    /**
     * Notifies the callback's onStartPlay and then calls the base startPlay directly. This skips
     * the activityPaused check and the dac updates done by this class's startPlay.
     */
    public void stopPlayback() {
        if (adCallback != null) {
            adCallback.onStartPlay();
        }
        super.startPlay();
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    /**
     * Switches stream quality. For a stream-live video the channel number minus one is used as the
     * index; otherwise it goes through findPlayType, so channel 3 gives index 2. An invalid index,
     * or the one already playing, is ignored.
     */
    public void playChannel(int channelId, boolean fromUser) {
        int channelIndex;
        if (isStreamLive())
            channelIndex = channelId - 1;
        else {
            channelIndex = getChannelIndex(channelId);
        }

        if ((channelIndex < 0) || (channelIndex == currentIndex)) {
            return;
        }

        stopPlay(true);

        // Only a choice made by the user is stored as the preferred ft.
        if (fromUser) {
            DownloadManager.setPreferredFt(getContext(), channelId);
        }

        // Keeps seekPosition so the new quality resumes at the same point. The reset sets
        // readyForPlay to true, so it has to be set back to false afterwards.
        resetPlayback(true);

        readyForPlay = false;
        currentIndex = channelIndex;

        playCurrent();
    }

    /**
     * Only fills timings that are still null, so repeat calls keep the first start time.
     */
    public void startDacHelper(long start) {
        Logger.debug("dacHelper is null: " + (dacHelper == null));
        if (dacHelper != null) {
            Logger.debug("dacHelper start: " + start);

            dacHelper.startTiming = (dacHelper.startTiming == null ? new TimingItem(start) : dacHelper.startTiming);
            dacHelper.playTiming = (dacHelper.playTiming == null ? new TimingItem(start) : dacHelper.playTiming);
        }
    }

    /**
     * Must be called before playback. It creates the condition used by the ad wait and a new
     * DacHelper, and reads the push_id and ks extras from the activity's intent.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;

        condition = lock.newCondition();

        pushId = activity.getIntent().getStringExtra("push_id");

        dacHelper = new DacHelper(this);

        dacHelper.ks = activity.getIntent().getStringExtra("ks");

        if (dacHelper != null) {
            dacHelper.init();
        }
    }

    public void prepareUri(Uri uri) {
        // Recording the main URI as adUrl makes later setAdFinished calls run AdFinishRunnable
        // instead of playCurrent.
        setAdUrl(uri.toString());

        // Swaps the ad listeners installed by playUrl back to the main-video ones before the
        // player opens the URI.
        super.setOnBufferListener(mediaPlayerBufferListener);
        super.setOnProgressListener(mediaPlayerProgressListener);
        super.setOnErrorListener(mediaPlayerErrorListener);

        startDacPlay((VideoPlayer) null);
        adController.onInfo(3);

        super.play(playerClass, uri);
    }

    /**
     * Each of these setters resets the session first, which clears the seek position and
     * forcePlayAtStart, and then builds a new playItem.
     */
    public void setPlayUri(Uri uri, String tag) {
        resetState();

        playItem = new PlayItem(uri);
        playItem.tag = tag;
    }

    public void setInfoView(TextView infoView) {
        this.infoView = infoView;
    }

    public void setChannelItem(ChannelInfo2 channel, VideoInfo video, String tag, String ql) {
        resetState();

        playItem = new PlayItem(channel, video);
        playItem.tag = tag;
        playItem.extraTag = ql;
    }

    /**
     * On a mobile network with a supported operator, a tip is shown first. With no connection only
     * the unavailable notice runs. Otherwise the replay offset is cleared and LivePlayThread takes
     * over.
     */
    public void playVideoItem(LiveInfo item) {
        adController.setLoading(true);

        if ((NetworkUtil.isMobileNetwork(getContext())) && (OperatorUtil.isSupported(getContext()))) {
            activity.runOnUiThread(new LiveNetworkTipRunnable(this));
        }

        if (!DacUtils.isNetworkConnected(getContext()))
            activity.runOnUiThread(new NetworkUnavailableRunnable(this));
        else {
            startOffset = 0;
            if (adCallback != null)
                adCallback.onPlayLive(item);
            new LivePlayThread(this, this).start();
        }
    }

    public void setVideoItem(LiveInfo liveInfo, String tag, String ql) {
        resetState();

        playItem = new PlayItem(liveInfo);
        playItem.tag = tag;
        playItem.extraTag = ql;
    }

    /**
     * Jumps to a given programme. pageId becomes liveInfo's date, and playItem must already be set
     * because it is dereferenced.
     */
    public void playProgram(LiveProgram item, String pageId) {
        stopPlay(true);
        if (playItem.liveInfo != null) {
            seekPosition = 0;
            keepPosition = false;
            playItem.liveInfo.startTime = item.getStartTime();
            playItem.liveInfo.title = item.getTitle();
            playItem.liveInfo.date = pageId;
            playItem.liveInfo.setEndTime(item.getEndTime());
            if (adCallback != null) {
                adCallback.onChangeLive(playItem.liveInfo);
            } else {
                playVideoItem(playItem.liveInfo);
            }
        }
    }

    public void setPlayItemFromDetail(ProgramInfo program, ChannelInfo2 channel, VideoInfo video, String tag) {
        resetState();

        playItem = new PlayItem(program, channel, video);
        playItem.tag = tag;
    }

    public void setDownloadItem(DownloadInfo item, String tag) {
        resetState();

        playItem = new PlayItem(item);
        playItem.tag = tag;
    }

    public void setPlayerLogo(PlayerLogo playerLogo) {
        this.playerLogo = playerLogo;
    }

    public void setDownloadHelper(DownloadHelper helper) {
        downloadHelper = helper;
    }

    public void setAdCallback(VideoViewCallback cb) {
        adCallback = cb;
    }

    public void setPlayerProvider(PlayerProvider playerProvider) {
        this.playerProvider = playerProvider;
    }

    public PlayerProvider getPlayerProvider() {
        return playerProvider;
    }

    /**
     * A null argument is ignored and leaves the current controller in place.
     */
    public void setPlayerController(PlayerController controller) {
        if (controller != null)
            playerController = controller;
    }

    public void setAdUrl(String url) {
        adUrl = url;
    }

    public void selectChannel(int i) {
        playChannel(i, true);
    }

    /**
     * Marks the ad as unfinished and plays its URL through the ad listeners.
     */
    public void playVideoAd(String url) {
        setCustomTag(url);

        Logger.info("devtester condition playVideoAd");

        setAdFinished(false);

        playUrl(url);
    }

    public void setAdFinished(boolean finished) {
        try {
            adFinished = finished;
            if (finished) {
                // Without a prepared main URI the main video is started directly. Otherwise
                // AdFinishRunnable runs on TaskRunner. Exceptions are swallowed.
                if (adUrl == null) {
                    playCurrent();
                } else {
                    Logger.info("devtester condition signal adFinish:" + finished);
                    TaskRunner.execute(new AdFinishRunnable(this));
                }
            }
        } catch (Exception e) {
        }
    }

    public void playImageAd() {
        Logger.info("devtester condition playImageAd");

        setAdFinished(false);
    }

    public DownloadHelper getDownloadHelper() {
        return downloadHelper;
    }

    public void playUrl(String url) {
        // Null, empty or invalid URLs are dropped without any callback.
        if ((url == null) || ("".equals(url)) || (!UrlValidator.isValid(url))) {
            return;
        }

        super.setOnBufferListener(mediaPlayerSourceListener);
        super.setOnProgressListener(mediaPlayerSizeListener);
        super.setOnErrorListener(mediaPlayerCompleteListener);

        super.play(null, Uri.parse(url));
    }

    /**
     * With no ad and a main URI already set, any thread waiting in awaitCondition is woken so main
     * playback can go on.
     */
    public void setAdState(boolean exist) {
        adState = (exist ? adStateShowing : adStateNone);

        if ((adUrl != null) && (!exist)) {
            Logger.info("devtester condition signal setAdExist:");
            signalCondition();
        }
    }

    /**
     * For stream-live videos, channel numbers are 1-based ft values from programList, so a
     * programme with ft "2" matches channel 3. Otherwise the number must map to an existing stream
     * in boxPlay.
     */
    public boolean hasChannel(int channel) {
        boolean has = false;
        if (isStreamLive()) {
            if (programList != null) {
                for (ProgramItem prog : programList) {
                    if (channel == ChannelIdUtil.parseInt(prog.getFt()) + 1)
                        return true;
                }
            }
        } else
            return isChannelPlayable(boxPlay, channel);
        return has;
    }

    public String getAdUrl() {
        return adUrl;
    }

    /**
     * Goes to forceSeekTo, not seekPosition, and is used once by seekToHistoryPosition.
     */
    public void setSeekPosition(int position) {
        forceSeekTo = position;
    }

    public void setInfoText(String text) {
        if (infoView != null)
            infoView.setText(text);
    }

    public void setReadyForPlay(boolean readyForPlay) {
        this.readyForPlay = readyForPlay;
    }

    public VideoItem getBoxPlay() {
        return boxPlay;
    }

    /**
     * Live streams allow pause and seek only when liveSeekEnabled is set.
     */
    @Override
    public boolean canPause() {
        return (liveSeekEnabled) || (!isLive());
    }

    @Override
    public boolean canSeek() {
        return (liveSeekEnabled) || (!isLive());
    }

    /**
     * Returns false, so this view never consumes touch events and they pass on to other handlers.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Puts the ad back in its default state, in which isAdPending is false.
     */
    public void resetAdState() {
        adFinished = false;
        adState = adStateDefault;
    }

    /**
     * After the reset, startDacHelper fills any timing that is still null with the current elapsed
     * time.
     */
    public void resetDacTimer() {
        if (dacHelper != null) {
            dacHelper.reset();

            syncDacStartTime();
        }
    }

    /**
     * Moves on to the next item in this order: the next video of playItem, the provider's next
     * URI, then the next download item. Each starts from 0. The method returns true when one was
     * started. With no network, no item or nothing left, it shows the error.
     */
    public boolean playLocalOrDefault() {
        boolean result = false;
        if ((!DacUtils.isNetworkAvailable(getContext())) && (adController != null)) {
            adController.showError();
        } else {
            stopPlay(true);

            if (playItem != null) {
                VideoInfo video = playItem.getNextVideo();
                if (video != null) {
                    forcePlayAtStart = true;
                    if (adCallback != null) {
                        adCallback.onPlayNext(video);
                    } else {
                        setChannelItem(getChannelInfo(), video, playItem.tag, playItem.extraTag);

                        // setChannelItem resets the session and clears forcePlayAtStart, so the
                        // flag is set again here.
                        forcePlayAtStart = true;

                        playCurrent();
                    }
                    result = true;
                } else {
                    Uri uri = getPlayUri();
                    if (uri != null) {
                        setPlayUri(uri, playItem.tag);

                        forcePlayAtStart = true;

                        playCurrent();
                        result = true;
                    } else {
                        DownloadInfo item = getDownloadItem();
                        if (item != null) {
                            setDownloadItem(item, playItem.tag);

                            forcePlayAtStart = true;

                            playCurrent();
                            result = true;
                        } else
                            adController.showError();
                    }
                }
            } else {
                adController.showError();
            }
        }
        return result;
    }

    /**
     * Starts playback of playItem. A finishing activity does nothing, and a null playItem is
     * reported through notifyError.
     */
    public void playCurrent() {
        if (getActivity().isFinishing()) {
            return;
        }

        if (playItem == null) {
            notifyError(null, 0, 0);
            return;
        }

        // With 0, saveHistoryPosition re-saves the stored position and does not reset it.
        saveHistoryPosition(0L, 0);

        updateAdTime();

        adController.onInfo(0);

        // Local items are opened directly through setUriScheme; others go to the live or VOD
        // worker paths.
        if ((playItem == null) || (!playItem.isLocal())) {
            if (!needsAd()) {
            }
            if (isLive())
                playVideoItem(playItem.liveInfo);
            else
                startVodPlayback();
        } else {
            String uri = playItem.getLocalPath();
            Logger.debug("ChannelVideoView play playLocalVideo...");
            setUriScheme(uri);
        }
    }

    /**
     * Needs an activity and must run before startPlayLink.
     */
    public void initPlayLinkGetter() {
        playLinkGetter = new PlayLinkGeterAsync(activity);

        playLinkGetter.setOnGetPlayLinkListene(playLinkListener);
    }

    private final PlayLinkGeterAsync.OnGetPlayLinkListener playLinkListener = new PlayLinkListener(this);

    public void release() {
        try {
            lock.lock();
            // signalAll wakes every thread waiting for the ad, so none of them stays blocked after
            // release.
            condition.signalAll();
        } catch (Exception e) {
        }
        finally {
            lock.unlock();
        }

        resetState();
        handler.removeMessages(1);

        setPlayerController((PlayerController) null);
        // After this, playback needs setActivity again, because playCurrent and playUri depend on
        // the activity.
        activity = null;
    }

    /**
     * Server time in ms, advanced by the time elapsed since the box-play request. When there is no
     * box play or server, the device clock is used.
     */
    public long getServerTime() {
        long date;
        try {
            PlayServerInfo drag = boxPlay.getServer(currentIndex);
            date = new java.util.Date(drag.time).getTime() + getTimeOffset();
        } catch (Exception e) {
            date = System.currentTimeMillis();
        }
        return date;
    }

    /**
     * Only replays (startOffset > 0) have a start time, parsed from liveInfo's date and startTime.
     * Otherwise, or on a parse failure, it returns 0.
     */
    public long getVideoStartTime() {
        long time = 0L;
        int offset = startOffset;
        try {
            if (offset > 0) {
                LiveInfo v = getVideoItem();
                if (v != null)
                    time = ChannelIdUtil.parseDate(v.date + " " + v.startTime, "yyyy-MM-dd HH:mm:ss").getTime();
            }
        }
        catch (Exception e) {
        }

        return time;
    }

    /**
     * Ms elapsed since the box-play request. For example, a request at elapsed 100000 read at
     * 130000 gives 30000.
     */
    public long getTimeOffset() {
        return boxPlay == null ? 0L : SystemClock.elapsedRealtime() - boxPlay.requestElapsedTime;
    }

    public void syncDacStartTime() {
        startDacHelper(SystemClock.elapsedRealtime());
    }

    /**
     * Closes the start timing and stores its length as startDuration.
     */
    public void updateAdTime() {
        if ((dacHelper != null) && (dacHelper.startTiming != null)) {
            dacHelper.startTiming.finish(true);
            dacHelper.startDuration = dacHelper.startTiming.getDuration();
        }
    }

    public String getPushId() {
        return pushId;
    }

    public int getChannelCode() {
        return VideoPlayerHelper.toFtCode(currentIndex);
    }

    /**
     * A set callback fully decides the end-of-play handling; otherwise the base class does.
     */
    @Override
    protected boolean interceptPlayEnd() {
        return adCallback == null ? super.interceptPlayEnd() : adCallback.interceptPlayEnd();
    }

    @Override
    protected boolean reopen() {
        boolean opened = super.reopen(-1);
        if (opened && httpMp4) {
            // On a successful reopen of an HTTP MP4, any old HistoryThread is interrupted and
            // flagged as cancelled before a new one starts.
            if (historyThread != null) {
                historyThread.interrupt();
                historyThread.cancelled = true;
                historyThread = null;
            }
            historyThread = new HistoryThread(this);
            historyThread.start();
        }
        return opened;
    }

    // Tries the preferred ft first, then up to three lower ones.
    public int getPreferredChannelIndex() {
        int index = -1;
        int ft = DownloadManager.getPreferredFt(getContext());
        // An ft of 0 means no preference and gives -1. Candidates must stay above 0, so a
        // preferred ft of 2 tries only 2 and 1. For example, if ft 4 is missing and 3 exists, the
        // result is getChannelIndex(3), which is 2.
        if (ft != 0) {
            if (hasChannel(ft)) {
                index = getChannelIndex(ft);
            } else if (ft - 1 > 0 && hasChannel(ft - 1)) {
                index = getChannelIndex(ft - 1);
            } else if (ft - 2 > 0 && hasChannel(ft - 2)) {
                index = getChannelIndex(ft - 2);
            } else if (ft - 3 > 0 && hasChannel(ft - 3)) {
                index = getChannelIndex(ft - 3);
            }
        }
        return index;
    }

    /**
     * Falls back to the local path for local items when no stream name exists.
     */
    public String getCurrentPlayName() {
        if (boxPlay != null) {
            StreamInfo stream = boxPlay.getStream(currentIndex);
            if (stream != null) {
                return stream.name;
            }
        }
        return (playItem != null) && (playItem.isLocal()) ? playItem.getLocalPath() : null;
    }

    /**
     * For live play while isAdPending is true, the length is the replay offset, or a fixed 1800000
     * ms window at the live edge.
     */
    @Override
    public int getDuration() {
        return isLive() && isAdPending() ? startOffset > 0 ? startOffset : 1800000 : super.getDuration();
    }

    /**
     * Under the same live condition, the position is reported from seekPosition. For example, a
     * window of 1800000 with seekPosition 600000 reports 1200000. During a replay this happens
     * only within 5 s of a seek.
     */
    @Override
    public int getCurrentPosition() {
        return isLive() && isAdPending() && (startOffset == 0 || SystemClock.elapsedRealtime() - lastSeekTime < 5000L) ? getDuration() - seekPosition : super.getCurrentPosition();
    }

    /**
     * Live mode is stopped fully and reopened on resume; other modes are only paused.
     */
    public void onActivityPause() {
        Logger.debug("onActivityPause");
        activityPaused = true;
        pendingResume = false;
        if (getPlayMode() == PlayMode.PLAYMODE_LIVE) {
            stopPlay(true);
        } else {
            pause();
        }
    }

    /**
     * Acts only after onActivityPause. Local and VOD items resume with startPlay, while live items
     * start again through playCurrent because they were stopped.
     */
    public void onActivityResume() {
        Logger.debug("onActivityResume");
        if (!activityPaused) {
            Logger.warn("!isActivityPause");
        } else if ((playItem != null) && (playItem.isValid())) {
            activityPaused = false;
            if (playItem.isLocal()) {
                startPlay();
            } else if (isLive()) {
                playCurrent();
            } else if (isPlayItemValid()) {
                startPlay();
            }
        } else {
            activityPaused = false;
            Logger.warn("playItem == null || !playItem.isValid()");
        }
    }

    public void onActivityStop() {
    }

    /**
     * Gives "" without an item or activity. The alt source uses the channel title, and other items
     * use playItem's own title.
     */
    public String getVideoTitle() {
        return (playItem != null) && (activity != null) ? isUseAltSource() ? playItem.channel == null ? "" : playItem.channel.getTitle() : playItem.getTitle(activity) : "";
    }

    /**
     * Maps through findPlayType against the cached boxPlay.
     */
    public int getChannelIndex(int channel) {
        return findPlayType(boxPlay, channel);
    }

    public void setCustomTag(String tag) {
        customTag = tag;
    }

    /**
     * Order matters: history is saved at the current position before the base stopPlay. The HTTP
     * MP4 local server stops even when finish is false, but the flag is cleared only when finish
     * is true.
     */
    @Override
    public void stopPlay(boolean finish) {
        Logger.debug("isHttpMp4: " + httpMp4);
        if (httpMp4) {
            DacUtils.stopLocalServer(getContext().getApplicationContext());
        }

        if (finish) {
            httpMp4 = false;
        }

        if (historyThread != null) {
            historyThread.interrupt();
            historyThread.cancelled = true;
            historyThread = null;
        }

        if ((dacHelper != null) && (dacHelper.getPlayTimer() != null)) {
            dacHelper.getPlayTimer().pause();
        }

        handler.removeMessages(1);

        // The position is read here, before super.stopPlay, while the player still holds it.
        saveHistoryPosition((long) getCurrentPosition(), getDuration());

        if (isLivePlay()) {
            LocalProxy.stop();
        }

        if (adCallback != null) {
            adCallback.onStateChanged(10);
        }

        super.stopPlay(finish);
    }

    /**
     * Records the seek time, then handles live and replay seeks. A successful user seek is
     * reported to dacHelper.
     */
    @Override
    public boolean seekTo(int postion, boolean fromUser) {
        lastSeekTime = SystemClock.elapsedRealtime();

        boolean flag;
        if (isLive()) {
            if (startOffset == 0) {
                // At the live edge the target is clamped to [100, duration], and seekPosition
                // becomes the distance back, at least 1. For example, with a duration of 1800000 a
                // seek to 1500000 gives 300000.
                if (postion < 100) {
                    postion = 100;
                }
                int duration = getDuration();

                if (postion > duration - 100) {
                    postion = duration;
                }
                seekPosition = (duration - postion);
                if (seekPosition <= 0) {
                    seekPosition = 1;
                }

                // When the local proxy is serving, the stream is restarted at the new distance:
                // through playCurrent if the operator is supported, otherwise through a proxy URL
                // carrying &seek.
                if (needRestartOnSeek()) {
                    stopPlay(true);

                    if (OperatorUtil.isSupported(getContext()))
                        playCurrent();
                    else {
                        playUri(LocalProxy.getProxyUrl(buildDefaultPlayUrl()));
                    }
                    return true;
                }

                // Otherwise the player seeks to the target plus the time elapsed since the
                // box-play request, and progress is reported as a percentage of the duration.
                flag = super.seekTo((int) getTimeOffset() + postion, fromUser);
                Logger.warn("-----seek to:" + postion / 1000);

                adController.onSeekProgress((int) (postion * 100.0F / getDuration()));
                return flag;
            }

            // For a replay, seekPosition is measured from the replay offset before the normal
            // seek.
            seekPosition = (startOffset - postion);
        }
        flag = super.seekTo(postion, fromUser);
        Logger.debug("seek to:" + postion / 1000);

        adController.onSeekProgress((int) (postion * 100.0F / getDuration()));
        if ((fromUser) && (flag)) {
            releaseDacHelper();
        }

        return flag;
    }

    /**
     * A live stream seeks inside the player only in a programme's replay window (LivePlayThread
     * sets this); otherwise a live seek reopens the stream at the new place.
     */
    boolean liveSeekEnabled;

    /** A failure before anything played: handled as the main video's error. */
    @Override
    protected void notifyError(VideoPlayer p, int what, int extra) {
        mediaPlayerErrorListener.onError(p, what, extra);
    }

    /** The live stream comes through the local proxy, which serves one place: a seek reopens it. */
    @Override
    protected boolean needRestartOnSeek() {
        return LocalProxy.getCurrent() != null;
    }
}
