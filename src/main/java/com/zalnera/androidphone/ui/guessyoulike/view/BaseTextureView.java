/*
 * Wraps a swappable VideoPlayer in a TextureView and tracks two states: how far the current player
 * has got, and what callers asked for. setVideoSource stores the Uri and calls openVideo, which
 * releases any old player, picks the player class, wires the shared callback objects to it and
 * opens the stream. Play and seek requests that arrive before preparation are parked in
 * targetState and pendingSeekPosition, and onPrepared replays them. onMeasure fits the video's
 * aspect ratio into the given space and shrinks it according to screenType.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.player.DefaultPlayer;
import com.zalnera.player.FallbackPlayer;
import com.zalnera.player.NewFallbackPlayer;
import com.zalnera.player.OnBufferingUpdateListener;
import com.zalnera.player.OnCompletionListener;
import com.zalnera.player.OnErrorListener;
import com.zalnera.player.OnInfoListener;
import com.zalnera.player.OnPreparedListener;
import com.zalnera.player.OnSeekCompleteListener;
import com.zalnera.player.OnSubtitleListener;
import com.zalnera.player.PrimaryPlayer;
import com.zalnera.player.SubtitleDisplay;
import com.zalnera.player.VideoPlayer;

public class BaseTextureView extends TextureView {

    /**
     * Player progress: a successful open sets 1, onPrepared sets 2, start2 sets 3 and pause sets
     * 4; errors set -1 and release returns it to 0.
     */
    public int playState = 0;
    /**
     * Only 3 (start) and 4 (pause) are acted on; release(false) keeps this value, so a reopened
     * stream still starts by itself.
     */
    public int targetState = 0;
    protected VideoPlayer mediaPlayer;
    protected Uri uri;

    protected boolean resetOnOpen = true;
    protected boolean autoPlay = false;

    /**
     * When set, openVideo ignores any class given to setVideoSource, uses NewFallbackPlayer or
     * FallbackPlayer instead, and may open without a surface.
     */
    public boolean useFallbackPlayer = false;
    public boolean preferNewPlayer = false;

    /**
     * Handed to every new player; while it is null, openVideo opens nothing unless audioMode or
     * useFallbackPlayer is set.
     */
    Surface surface;
    private View bufferView;

    /**
     * -1 means unknown; openVideo resets it and getDuration refills it on the first read in a
     * playback state.
     */
    private int cachedDuration;
    /**
     * 0 doubles as "no seek", so a parked seek to position 0 is not replayed.
     */
    private int pendingSeekPosition;

    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private OnPreparedListener preparedListener;
    private OnSeekCompleteListener seekCompleteListener;
    OnCompletionListener completionListener;
    OnBufferingUpdateListener bufferingListener;

    /**
     * Each callback object is created once and attached to every player that openVideo creates.
     */
    private OnPreparedListener preparedCallback = new ActivityCallbacks(this);
    private OnCompletionListener completionCallback = new PlayerPreparedListener(this);
    private OnErrorListener errorCallback = new PlayerErrorListener(this);
    private OnSubtitleListener subtitleCallback = new SubtitleListener(this);
    private OnSeekCompleteListener seekCompleteCallback = new SeekCompleteCallback(this);
    private OnBufferingUpdateListener bufferingCallback = new BufferingCallback(this);
    private OnInfoListener infoCallback = new InfoCallback(this);

    /**
     * Message 0 is the delayed retry that openVideo posts while a previous player is still being
     * released; stopPlayback and openVideo remove it first.
     */
    Handler messageHandler = new MessageHandler(this);

    /**
     * Selects the scaling in onMeasure: 0 fits the video, 1 fits and then takes three quarters, 2
     * fits and then halves, and any other value keeps the spec size.
     */
    protected int screenType = 0;

    int videoWidth;
    int videoHeight;
    /** The size of the surface the texture was last given (0 after a player error). */
    int surfaceWidth;
    int surfaceHeight;
    private boolean looping;

    protected boolean audioMode = false;
    public boolean liveSeekBackEnabled;

    protected long lastReleaseTime;
    private boolean buffering;
    protected boolean seeking;
    /**
     * Releases players other than PrimaryPlayer, FallbackPlayer and NewFallbackPlayer in the
     * background; while it is non-null, openVideo defers opening.
     */
    ReleaseThread releaseThread;

    Class<? extends VideoPlayer> playerClass;
    int unusedCountA, unusedCountB;
    private int openRetryCount;

    /**
     * Keeps the flag, the optional bufferView and the subclass hooks in step; hiding also ends a
     * seek, because hideBuffering clears seeking.
     */
    private void setBuffering(boolean value) {
        buffering = value;
        if (bufferView != null) {
            if (value) {
                bufferView.setVisibility(View.VISIBLE);
            } else {
                bufferView.setVisibility(View.INVISIBLE);
            }
        }
        if (value) {
            showBuffering();
        } else {
            hideBuffering();
        }
    }

    /**
     * Gives the texture's image buffers the video's size. setDefaultBufferSize exists only from
     * API 15, hence the version check. Zero or unknown sizes are skipped, and any failure is
     * ignored.
     */
    @SuppressLint("NewApi")
    public void applyBufferSize(SurfaceTexture surfaceTexture, int width, int height) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH && width > 0 && height > 0) {
            try {
                surfaceTexture.setDefaultBufferSize(width, height);
            } catch (Throwable ignored) {
            }
        }
    }

    public BaseTextureView(Context context) {
        super(context);
        initVideoView();
    }

    public BaseTextureView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        initVideoView();
    }

    public BaseTextureView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initVideoView();
    }

    /**
     * Zeroes the video size, so onMeasure uses the spec size until a player reports one. It also
     * makes the view focusable so onKeyUp receives keys, and registers the SurfaceTextureListener.
     */
    private void initVideoView() {
        videoWidth = 0;
        videoHeight = 0;
        LogUtils.info("demouser mVideoWidth:" + videoWidth + "mVideoHeight:" + videoHeight);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        liveSeekBackEnabled = ConfigUtil.isLiveSeekbackEnable(getContext());
        setSurfaceTextureListener(new SurfaceListener(this));

    }

    /**
     * Returns early for a player that has since been replaced or released. Otherwise it marks the
     * player prepared and runs the outside listener. It then replays any parked seek, which is
     * accepted now that isInPlaybackState is true. Next it pushes the video size into the texture
     * buffers and layout, and starts playback if targetState asks for it. Any exception is
     * swallowed, leaving whatever state was reached.
     */
    protected void onPrepared(VideoPlayer player) {
        LogUtils.error("~~onPrepared!!");
        if (player != mediaPlayer || this.mediaPlayer == null) {
            return;
        }
        try {
            this.playState = 2;
            setBuffering(false);
            if (this.preparedListener != null) {
                this.preparedListener.onPrepared(this.mediaPlayer);
            }
            int seek = this.pendingSeekPosition;
            if (seek != 0) {
                seekTo(seek, false);
            }
            if (this.mediaPlayer != null) {
                this.videoWidth = this.mediaPlayer.getVideoWidth();
                this.videoHeight = this.mediaPlayer.getVideoHeight();
                applyBufferSize(getSurfaceTexture(), this.videoWidth, this.videoHeight);
                requestLayout();
                if (this.videoWidth == 0 || this.videoHeight == 0) {
                    if (this.targetState == 3) {
                        start2();
                    }
                } else if (this.targetState == 3) {
                    start2();
                }
            }
        } catch (Exception e) {
        }
    }

    protected final void setVideoURI(Uri uri) {
        setVideoSource(null, uri);
    }

    /**
     * The old Uri is cleared first, so a null uri leaves nothing to open. For any class other than
     * PrimaryPlayer, resetOnOpen is forced true and an audio-mode view is hidden. The parked seek
     * is dropped because it belonged to the previous stream.
     */
    protected final void setVideoSource(Class<? extends VideoPlayer> clazz, Uri uri) {
        LogUtils.error("~~setVideoURI:" + uri);
        this.uri = null;
        if (uri != null) {
            if (clazz == null
                    || !PrimaryPlayer.class.getCanonicalName().equals(clazz.getCanonicalName())) {
                if (this.audioMode) {
                    setVisibility(View.INVISIBLE);
                }
                this.resetOnOpen = true;
            }
            this.uri = uri;
            this.pendingSeekPosition = 0;
            this.playerClass = clazz;
            LogUtils.debug("openVideo:" + openVideo());
            requestLayout();
            invalidate();
        }
    }

    /**
     * The delayed retry is cancelled before release, so it cannot reopen a player after the stop.
     * With clearMediaLink, setVideoURI(null) clears the Uri and the view is hidden.
     */
    public void stopPlayback(boolean clearMediaLink) {
        LogUtils.info("stopPlayback");
        messageHandler.removeMessages(0);
        release(true);
        if (clearMediaLink) {
            setVideoURI(null);
            setVisibility(View.INVISIBLE);
        }
        setBuffering(false);
    }

    /**
     * Returns true only when a player was created and its open reported success; preparation comes
     * later, through onPrepared.
     */
    protected boolean openVideo() {
        LogUtils.error("~~~open video begin");
        messageHandler.removeMessages(0);
        // After this call mediaPlayer is always null, though a DefaultPlayer may still be shutting
        // down on releaseThread.
        release(false);
        boolean open = false;
        if (this.uri == null) {
            open = false;
        } else if ((!(this.releaseThread == null && this.mediaPlayer == null)
                || PrimaryPlayer.isBusy())
                && this.openRetryCount < 4) {
            // The previous player is still being released, try again later
            if (!messageHandler.hasMessages(0)) {
                messageHandler.sendEmptyMessageDelayed(0, 500L);
            }
            // Example: while releaseThread is set, calls one to four each keep a single retry
            // pending 500 ms out and raise the count to 4. The fifth call fails the count-below-4
            // test and opens regardless, which resets the count to 0.
            openRetryCount++;
        } else {
            openRetryCount = 0;
            // Without a surface, and unless audioMode or useFallbackPlayer allows it, nothing is
            // opened; the else branch only makes the view visible and returns false.
            if (this.surface != null || this.audioMode || this.useFallbackPlayer) {
                if (this.useFallbackPlayer) {
                    // In fallback mode the player is picked by preferNewPlayer
                    this.playerClass = this.preferNewPlayer ? NewFallbackPlayer.class : FallbackPlayer.class;
                }
                if (this.playerClass == null) {
                    this.playerClass = DefaultPlayer.class;
                }
                // Classes are matched by canonical name, and a null class (from setVideoURI) has
                // become DefaultPlayer above. DefaultPlayer is built fresh on the application
                // context, and the others come from their getInstance calls. An unrecognised class
                // ends in state -1 and reports error 1 with a null player.
                if (DefaultPlayer.class.getCanonicalName().equals(playerClass.getCanonicalName())) {
                    this.mediaPlayer = new DefaultPlayer(getContext().getApplicationContext());
                } else if (PrimaryPlayer.class.getCanonicalName().equals(playerClass.getCanonicalName())) {
                    this.mediaPlayer = PrimaryPlayer.getInstance(getContext());
                } else if (NewFallbackPlayer.class.getCanonicalName().equals(playerClass.getCanonicalName())) {
                    this.mediaPlayer = NewFallbackPlayer.getInstance(getContext());
                } else if (FallbackPlayer.class.getCanonicalName().equals(playerClass.getCanonicalName())) {
                    this.mediaPlayer = FallbackPlayer.getInstance(getContext());
                } else {
                    LogUtils.error("demouser playerClass not exist!");
                    playState = -1;
                    targetState = -1;
                    errorCallback.onError(mediaPlayer, 1, 0);
                    return false;
                }
                LogUtils.error(mediaPlayer + "---mMediaPlayer created!!");
                // Each new player gets the current surface, the shared callbacks and the stored
                // looping flag before open runs.
                this.mediaPlayer.setSurface(this.surface);
                this.mediaPlayer.setOnPreparedListener(this.preparedCallback);
                this.mediaPlayer.setOnCompletionListener(this.completionCallback);
                this.mediaPlayer.setOnErrorListener(this.errorCallback);
                this.mediaPlayer.setOnSubtitleListener(this.subtitleCallback);
                this.mediaPlayer.setOnSeekCompleteListener(this.seekCompleteCallback);
                this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingCallback);
                this.mediaPlayer.setOnInfoListener(this.infoCallback);
                this.mediaPlayer.setLooping(this.looping);

                if (this.mediaPlayer != null) {
                    boolean opened = false;
                    try {
                        // A false return leaves playState at the 0 set by release, and the method
                        // returns false.
                        opened = this.mediaPlayer.open(null, this.uri, this.resetOnOpen);
                        if (opened) {
                            this.cachedDuration = -1;
                            this.playState = 1;
                            open = opened;
                        } else {
                            open = opened;
                        }
                    } catch (Throwable e) {
                        LogUtils.error("Unable to open content: " + this.uri, e);
                        this.playState = -1;
                        this.targetState = -1;
                        errorCallback.onError(mediaPlayer, 1, 0);
                    }
                }
            } else {
                if (getVisibility() != View.VISIBLE) {
                    LogUtils.info("getVisibility() != View.VISIBLE");
                    setVisibility(View.VISIBLE);
                }
            }
        }
        return open;
    }

    /**
     * Returns true when the seek was handed to the player. Before preparation, the position is
     * parked and false is returned.
     */
    public boolean seekTo(int i, boolean isNeedHandle) {
        boolean success = false;
        LogUtils.info("msec:" + i);
        if (isInPlaybackState()) {
            // With back-seeking off and forward-seeking on, the target stays 5 s clear of the end
            // and not below 0. Example: with a duration of 60000, i = 58000 becomes 55000 and i =
            // -300 becomes 0. A duration that is not above 0 skips the upper clamp.
            if (!canSeekBack() && canSeekForward()) {
                if (getDuration() > 0 && i > getDuration() - 5000) {
                    i = getDuration() - 5000;
                }
                if (i < 0) {
                    i = 0;
                }
            }
            LogUtils.info("msec:" + i);
            try {
                // seeking stays true until hideBuffering runs, for example on info 702 or on
                // start2 or pause.
                this.seeking = true;
                this.mediaPlayer.seekTo(i);
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
            this.pendingSeekPosition = 0;
            LogUtils.error("true");
            success = true;
        } else {
            this.pendingSeekPosition = i;
            LogUtils.error("false");
        }
        return success;
    }

    /**
     * Info 701 shows the buffering indicator and 702 hides it. The outside listener, if any, then
     * decides whether the event counts as handled.
     */
    protected boolean onPlayerInfo(VideoPlayer mp, int what, int extra) {
        boolean handled = false;
        LogUtils.debug("what:" + what + " ,extra:" + extra);
        if (what == 701) {
            setBuffering(true);
        } else if (what == 702) {
            setBuffering(false);
        }
        if (this.infoListener != null) {
            handled = this.infoListener.onInfo(mp, what, extra);
        }
        return handled;
    }

    protected void onCompletion(VideoPlayer mp) {
        if (this.completionListener != null) {
            this.completionListener.onCompletion(mp);
        }
    }

    /**
     * mediaPlayer ends up null and playState 0, while targetState survives unless cleartargetstate
     * is set. PrimaryPlayer, FallbackPlayer and NewFallbackPlayer are released on the calling
     * thread. Any other player goes to a new ReleaseThread, or is released inline if one is
     * already set.
     */
    protected void release(boolean cleartargetstate) {
        LogUtils.debug("###");
        if (this.mediaPlayer != null) {
            this.lastReleaseTime = SystemClock.elapsedRealtime();
            if (this.mediaPlayer instanceof PrimaryPlayer) {
                this.mediaPlayer.release();
            } else if (this.mediaPlayer instanceof FallbackPlayer) {
                this.mediaPlayer.release();
            } else if (this.mediaPlayer instanceof NewFallbackPlayer) {
                this.mediaPlayer.release();
            } else {
                if (this.releaseThread == null) {
                    this.releaseThread = new ReleaseThread(this, this.mediaPlayer);
                    this.releaseThread.start();
                } else {
                    this.mediaPlayer.release();
                    LogUtils.error("--- We need to check the code!!!");
                }
            }
            LogUtils.error(mediaPlayer + "---mMediaPlayer released!!");
            this.mediaPlayer = null;
        }
        this.playState = 0;
        if (cleartargetstate) {
            this.targetState = 0;
        }
    }

    /**
     * True only when a player exists and playState is none of -1, 0 and 1; in practice that means
     * 2, 3 or 4.
     */
    public boolean isInPlaybackState() {
        return (this.mediaPlayer == null || this.playState == -1 || this.playState == 0
                || this.playState == 1) ? false : true;
    }

    /**
     * Because this returns false, seekTo keeps targets away from the end of the stream unless a
     * subclass returns true.
     */
    public boolean canSeekBack() {
        return false;
    }

    /**
     * An outside error listener that returns true takes over completely. Otherwise both states
     * become -1, and a non-cancelable error dialog is shown only while the view has a window
     * token. The error is reported as handled in both cases.
     */
    protected boolean onPlayerError(VideoPlayer mp, int what, int extra) {
        if (this.errorListener != null && this.errorListener.onError(mp, what, extra)) {
            return true;
        }
        this.playState = -1;
        this.targetState = -1;
        if (getWindowToken() != null) {
            new AlertDialog.Builder(getContext())
                    .setTitle(android.R.string.VideoView_error_title)
                    .setMessage(android.R.string.VideoView_error_text_unknown)
                    .setPositiveButton(android.R.string.VideoView_error_button,
                            new DialogClickListener(this)).setCancelable(false).show();
        }
        return true;
    }

    protected void onSeekComplete(VideoPlayer mp) {
        if (this.seekCompleteListener != null) {
            this.seekCompleteListener.onSeekComplete(mp);
        }
    }

    public boolean isPlayable() {
        return this.mediaPlayer != null
                && (this.playState == 3 || this.playState == 4);
    }

    public boolean isPlayingState() {
        return this.playState == 3;
    }

    public boolean isPaused() {
        return this.mediaPlayer != null && this.playState == 4;
    }

    /**
     * Before preparation, or while already playing, this only sets targetState to 3 so that
     * onPrepared starts playback later. If the player's start returns false, both states stay
     * unchanged; a start that throws still records the wish to play. Returns whether the player
     * actually started.
     */
    public boolean start2() {
        LogUtils.error("~~player start!!");
        setBuffering(false);
        boolean isStart = false;
        if (!isInPlaybackState() || this.playState == 3) {
            this.targetState = 3;
        } else {
            try {
                isStart = this.mediaPlayer.start();
                if (isStart) {
                    this.playState = 3;
                    this.targetState = 3;
                }
            } catch (Exception e) {
                LogUtils.error(e.toString());
                this.targetState = 3;
            }
        }
        return isStart;
    }

    /**
     * targetState becomes 4 even without a prepared player, which stops onPrepared from starting
     * playback; playState changes only if the player's pause does not throw.
     */
    public void pause() {
        LogUtils.debug("###");
        setBuffering(false);
        if (isInPlaybackState()) {
            try {
                this.mediaPlayer.pause();
                this.playState = 4;
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
        this.targetState = 4;
    }

    public int getBufferPercentage() {
        int percent = 0;
        if (this.mediaPlayer != null) {
            try {
                percent = this.mediaPlayer.getBufferPercentage();
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
        return percent;
    }

    public int getCurrentPosition() {
        int position = 0;
        if (this.mediaPlayer != null && isInPlaybackState()) {
            try {
                position = this.mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
        return position;
    }

    /**
     * A positive duration is fetched once and then cached until openVideo resets it. Outside a
     * playback state the cache is cleared and -1 is returned; a failing read returns the old
     * cached value.
     */
    public int getDuration() {
        int duration = 0;
        if (isInPlaybackState()) {
            if (this.cachedDuration <= 0) {
                try {
                    this.cachedDuration = this.mediaPlayer.getDuration();
                } catch (Exception e) {
                    LogUtils.error(e.toString());
                }
            }
            duration = this.cachedDuration;
        } else {
            this.cachedDuration = -1;
            duration = this.cachedDuration;
        }
        return duration;
    }

    protected int getM3u8BuffingTime() {
        int bufferingTime = 0;
        if (this.mediaPlayer != null) {
            bufferingTime = this.mediaPlayer.getM3u8BufferingTime();
        }
        return bufferingTime;
    }

    public int getScreenType() {
        return this.screenType;
    }

    public Bitmap getSnapShot() {
        Bitmap bitmap = null;
        if (isInPlaybackState() && this.mediaPlayer != null) {
            bitmap = this.mediaPlayer.getSnapshot(0, 0);
        }
        return bitmap;
    }

    protected SubtitleDisplay getSubTitleView() {
        return null;
    }

    public String getTitle() {
        return "";
    }

    protected void showBuffering() {
    }

    protected void hideBuffering() {
        this.seeking = false;
    }

    public boolean canSeekForward() {
        return true;
    }

    public final boolean isDefaultPlayer() {
        return this.mediaPlayer != null && this.mediaPlayer instanceof DefaultPlayer;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtils.debug(event.toString());
        boolean systemKey = keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_CALL
                || keyCode == KeyEvent.KEYCODE_ENDCALL;
        if (isInPlaybackState() && !systemKey) {
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                if (this.mediaPlayer.isPlaying()) {
                    pause();
                } else {
                    start2();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP && this.mediaPlayer.isPlaying()) {
                pause();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Keeps the aspect ratio by comparing cross products, then applies screenType. Example: a
     * 1920×1080 video in a 1080×1080 spec gives 1920·1080 > 1080·1080, so height = 1080·1080/1920
     * = 607. screenType 1 then gives 810×455, and screenType 2 gives 540×303.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(-1, widthMeasureSpec);
        int height = getDefaultSize(-1, heightMeasureSpec);
        if (!(this.videoWidth <= 0 || this.videoHeight <= 0 || (this.screenType != 0
                && this.screenType != 1 && this.screenType != 2))) {
            if (this.videoWidth * height > this.videoHeight * width) {
                height = (this.videoHeight * width) / this.videoWidth;
            } else if (this.videoWidth * height < this.videoHeight * width) {
                width = (this.videoWidth * height) / this.videoHeight;
            }
            if (this.screenType == 1) {
                width = (width * 3) / 4;
                height = (height * 3) / 4;
            } else if (this.screenType == 2) {
                width /= 2;
                height /= 2;
            }
        }
        setMeasuredDimension(width, height);
    }
    
    public void setAudioMode(boolean value) {
        this.audioMode = value;
    }

    public void setBufferView(View view) {
        this.bufferView = view;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener) {
        this.bufferingListener = onBufferingUpdateListener;
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.completionListener = onCompletionListener;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.errorListener = onErrorListener;
    }

    public void setOnInfoListener(OnInfoListener onInfoListener) {
        this.infoListener = onInfoListener;
    }

    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        this.preparedListener = onPreparedListener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener) {
        this.seekCompleteListener = onSeekCompleteListener;
    }

    /** Whether the stream starts over at its end; kept for the next player this view opens. */
    public void setLooping(boolean looping) {
        this.looping = looping;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setLooping(looping);
        }
    }

    public void setScreenType(int type) {
        this.screenType = type;
        requestLayout();
    }

}
