package com.zalnera.player;

import java.lang.reflect.Method;
import java.util.ArrayList;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.LogUtils;

/**
 * A view that plays one video on its surface through a {@link VideoPlayer} of the kind it is given
 * (the default kind when none). It opens the video once the surface exists, starts it when asked
 * (or as soon as it is ready), and tells its listeners and its subclass's hooks what happens:
 * ready, buffering, progress, seek, end and errors. Subclasses add the screens' own behaviour.
 */
public class BaseVideoView extends SurfaceView implements SurfaceHolder.Callback {

	private static final int PROGRESS_INTERVAL_MS = 1000;

	protected Class<? extends VideoPlayer> playerClass;
	protected Uri uri;
	protected String videoTitle;
	public VideoPlayer player;
	protected boolean surfaceReady;
	protected boolean prepared;
	private boolean failed;
	protected boolean playWhenReady = true;
	protected boolean audioMode;
	/** Where the next open starts, in milliseconds. */
	protected int startPosition;

	private OnPreparedListener onPreparedListener;
	private OnCompletionListener onCompletionListener;
	private OnErrorListener onErrorListener;
	private OnBufferListener onBufferListener;
	private OnSeekCompleteListener onSeekCompleteListener;
	/** A live stream that can still pause and seek (played back from the server's recording). */
	protected boolean liveSeekEnabled;
	private OnBufferingUpdateListener onBufferingUpdateListener;
	private OnProgressListener onProgressListener;
	private CompletionListener completionListener;
	private ErrorListener errorListener;
	private BufferListener bufferListener;
	private PlayerCallback playerCallback;
	/** The controls over this view, if any. */
	protected BaseMediaController controller;
	/** Where the controls go; the view's parent when none is given. */
	private ViewGroup controllerContainer;
	/** How the picture fills the view: 0 keeps the video's proportions, 1 fills the whole view. */
	protected int displayMode;
	/** In compatible mode every video plays through the system player kind. */
	private boolean compatibleMode;
	private final ArrayList<PlayerListener> playerListeners = new ArrayList<PlayerListener>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable progressTick = new Runnable() {
		@Override
		public void run() {
			if (player != null && prepared) {
				if (onProgressListener != null) onProgressListener.onProgress(getCurrentPosition(), getDuration());
				handler.postDelayed(this, PROGRESS_INTERVAL_MS);
			}
		}
	};

	public BaseVideoView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public BaseVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public BaseVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getHolder().addCallback(this);
	}

	// ---- listeners ----

	public void setOnPreparedListener(OnPreparedListener l) {
		onPreparedListener = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		onCompletionListener = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		onErrorListener = l;
	}

	public void setOnBufferListener(OnBufferListener l) {
		onBufferListener = l;
	}

	/** Told after each seek of the player completes. */
	public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
		onSeekCompleteListener = l;
	}

	/** Told the player's buffered percent as it changes. */
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
		onBufferingUpdateListener = l;
	}

	public void setOnProgressListener(OnProgressListener l) {
		onProgressListener = l;
	}

	public void setCompletionListener(CompletionListener l) {
		completionListener = l;
	}

	public void setErrorListener(ErrorListener l) {
		errorListener = l;
	}

	public void setBufferListener(BufferListener l) {
		bufferListener = l;
	}

	public void setPlayerCallback(PlayerCallback c) {
		playerCallback = c;
	}

	/** The controls over this view: they drive it and lie over its parent. */
	public void setController(BaseMediaController c) {
		if (controller != null && controller != c) controller.hide();
		controller = c;
		if (c != null) {
			c.setMediaPlayer(this);
			c.setAnchorView(this);
			c.setContainer(controllerContainer);
		}
	}

	/** The view the controls go into (a ViewGroup), instead of this view's parent. */
	public void setControllerContainer(View container) {
		controllerContainer = container instanceof ViewGroup ? (ViewGroup) container : null;
		if (controller != null) controller.setContainer(controllerContainer);
	}

	/** With true, videos play through the system player kind, whatever kind is asked for. */
	public void setCompatibleMode(boolean compatible) {
		compatibleMode = compatible;
	}

	/** Each player of this view that gets ready is handed to the listener too (null is ignored). */
	public void addPlayerListener(PlayerListener l) {
		if (l != null && !playerListeners.contains(l)) playerListeners.add(l);
	}

	// ---- what to play ----

	/** Plays the URI with the player kind (null: the default), titled for the controls. */
	public void play(Class<? extends VideoPlayer> cls, Uri uri, String title) {
		this.videoTitle = title;
		startPlayer(cls, uri);
	}

	public void play(Class<? extends VideoPlayer> cls, Uri uri) {
		play(cls, uri, videoTitle);
	}

	/** Sets what to play and opens it. */
	public void setVideoUri(Class<? extends VideoPlayer> cls, Uri uri) {
		startPlayer(cls, uri);
	}

	/** Plays the address with the kind of player already chosen (the default kind when none). */
	public void playUrl(String url) {
		startPlayer(playerClass, Uri.parse(url));
	}

	/** Plays the address with the given kind of player. */
	public void playWithPlayer(Class<? extends VideoPlayer> cls, String url) {
		startPlayer(cls, Uri.parse(url));
	}

	public void startPlayer(Class<? extends VideoPlayer> cls, Uri uri) {
		this.playerClass = cls;
		this.uri = uri;
		this.startPosition = 0;
		this.playWhenReady = true;
		openVideo();
	}

	/** Opens the video again from the given position (-1: from the start). */
	protected boolean reopen(int position) {
		startPosition = Math.max(0, position);
		return openVideo();
	}

	/** Opens the video again where it is. */
	protected boolean reopen() {
		return reopen(getCurrentPosition());
	}

	public boolean startPlay() {
		playWhenReady = true;
		return openVideo();
	}

	/**
	 * Makes the player of the asked kind and opens the URI on it. Without a surface (and not in
	 * audio mode) it waits: the surface's arrival opens it. False when nothing can be opened.
	 */
	protected boolean openVideo() {
		if (uri == null) return false;
		if (!surfaceReady && !audioMode) return false;
		releasePlayer();
		player = makePlayer(compatibleMode ? SystemPlayer.class : playerClass != null ? playerClass : DefaultPlayer.class);
		if (player == null) {
			notifyError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			return false;
		}
		if (surfaceReady) player.setSurface(getHolder().getSurface());
		player.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(VideoPlayer p) {
				onPlayerReady(p);
			}
		});
		player.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(VideoPlayer p) {
				onPlayerEnd(p);
			}
		});
		player.setOnErrorListener(new OnErrorListener() {
			@Override
			public boolean onError(VideoPlayer p, int what, int extra) {
				return onPlayerError(p, what, extra);
			}
		});
		player.setOnInfoListener(new OnInfoListener() {
			@Override
			public boolean onInfo(VideoPlayer p, int what, int extra) {
				if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
					onBufferingStart();
					if (onBufferListener != null) onBufferListener.onBufferingStart();
					if (bufferListener != null) bufferListener.onBufferingStart();
					return true;
				} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
					onBufferingEnd();
					if (onBufferListener != null) onBufferListener.onBufferingEnd();
					if (bufferListener != null) bufferListener.onBufferingEnd();
					return true;
				}
				return false;
			}
		});
		player.setOnSeekCompleteListener(new OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(VideoPlayer p) {
				BaseVideoView.this.onSeekComplete(new PlayerEvent(p, 0, 0));
				if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete(p);
			}
		});
		player.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(VideoPlayer p, int percent) {
				if (onBufferingUpdateListener != null) onBufferingUpdateListener.onBufferingUpdate(p, percent);
			}
		});
		player.setOnSubtitleListener(new OnSubtitleListener() {
			@Override
			public void onSubtitle(VideoPlayer p, String text) {
				SubtitleDisplay display = getSubTitleView();
				if (display != null) display.setSubtitle(text);
			}
		});
		onBufferingStart();
		boolean opened = player.open(null, uri, true);
		if (!opened) {
			onBufferingEnd();
			releasePlayer();
			notifyError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
		return opened;
	}

	/** A player of the kind: its shared one (getInstance(Context)) or a new one (a Context constructor). */
	private VideoPlayer makePlayer(Class<? extends VideoPlayer> cls) {
		Context app = getContext().getApplicationContext() != null ? getContext().getApplicationContext() : getContext();
		try {
			Method m = cls.getMethod("getInstance", Context.class);
			return (VideoPlayer) m.invoke(null, app);
		} catch (NoSuchMethodException e) {
			try {
				return cls.getConstructor(Context.class).newInstance(app);
			} catch (Exception e2) {
				LogUtils.error("player kind " + cls + ": " + e2);
				return null;
			}
		} catch (Exception e) {
			LogUtils.error("player kind " + cls + ": " + e);
			return null;
		}
	}

	private void onPlayerReady(VideoPlayer p) {
		prepared = true;
		requestLayout();
		onBufferingEnd();
		if (!onPlayerPrepared()) return;
		onPrepared(new PlayerEvent(p, 0, 0));
		if (onPreparedListener != null) onPreparedListener.onPrepared(p);
		if (playerCallback != null) playerCallback.onPlayerReady(this);
		for (PlayerListener l : new ArrayList<PlayerListener>(playerListeners)) l.onPlayerReady(p);
		if (startPosition > 0) p.seekTo(startPosition);
		startPosition = 0;
		if (playWhenReady) {
			p.start();
			handler.removeCallbacks(progressTick);
			handler.post(progressTick);
		}
	}

	private void onPlayerEnd(VideoPlayer p) {
		handler.removeCallbacks(progressTick);
		if (interceptPlayEnd()) return;
		playWhenReady = false;
		onCompletion(new PlayerEvent(p, 0, 0));
		if (onCompletionListener != null) onCompletionListener.onCompletion(p);
		if (completionListener != null) completionListener.onCompletion();
	}

	private boolean onPlayerError(VideoPlayer p, int what, int extra) {
		handler.removeCallbacks(progressTick);
		prepared = false;
		failed = true;
		onError(new PlayerEvent(p, what, extra), what, extra);
		if (onErrorListener != null) onErrorListener.onError(p, what, extra);
		if (errorListener != null) errorListener.onError(what, extra);
		if (playerCallback != null) playerCallback.onPlayerFailed(this, what, extra);
		return true;
	}

	private void notifyError(int what, int extra) {
		onPlayerError(player, what, extra);
	}

	/** Tells the view and its listeners that playing failed (the player may be null: nothing to play). */
	protected void notifyError(VideoPlayer p, int what, int extra) {
		onPlayerError(p, what, extra);
	}

	// ---- control ----

	/** Starts (or goes on with) the video; before it is ready, it starts as soon as it is. */
	public boolean startPlayback() {
		playWhenReady = true;
		if (player != null && prepared) {
			player.start();
			handler.removeCallbacks(progressTick);
			handler.post(progressTick);
			return true;
		}
		return (player != null && !failed) || openVideo();
	}

	public void pausePlayback() {
		playWhenReady = false;
		if (player != null && prepared) player.pause();
		handler.removeCallbacks(progressTick);
	}

	public boolean start() {
		return startPlayback();
	}

	public void pause() {
		pausePlayback();
	}

	public void resume() {
		startPlayback();
	}

	/** Whether a video is open and ready (playing or paused). */
	public boolean isInPlaybackState() {
		return player != null && prepared;
	}

	/** Goes on after a pause. */
	public void resumePlayback() {
		startPlayback();
	}

	public boolean isPlaying() {
		return player != null && prepared && player.isPlaying();
	}

	/** Whether the view plays or is about to (opening a video it will start). */
	public boolean isPlaybackActive() {
		return isPlaying() || (uri != null && player != null && !failed && playWhenReady);
	}

	/** Whether the video has other sources to choose; none in the base view. */
	public boolean hasSources() {
		return false;
	}

	/** Whether the video has other episodes to choose; none in the base view. */
	public boolean hasEpisodes() {
		return false;
	}

	public void stopPlayback() {
		stopPlayback(true);
	}

	/** Stops the video and lets its player go; release also forgets what was playing. */
	public void stopPlayback(boolean release) {
		releasePlayer();
		if (release) {
			uri = null;
			startPosition = 0;
		}
	}

	public void stopPlay(boolean finish) {
		stopPlayback(finish);
	}

	private void releasePlayer() {
		handler.removeCallbacks(progressTick);
		prepared = false;
		failed = false;
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/** Moves to the position (milliseconds); before the video is ready, it starts there. */
	public boolean seekTo(int position, boolean fromUser) {
		if (player != null && prepared) {
			player.seekTo(Math.max(0, position));
			return true;
		}
		startPosition = Math.max(0, position);
		return false;
	}

	public int getCurrentPosition() {
		return player != null && prepared ? player.getCurrentPosition() : startPosition;
	}

	/** Milliseconds; -1 while not known. */
	public int getDuration() {
		return player != null && prepared ? player.getDuration() : -1;
	}

	public int getPlayPosition() {
		return getCurrentPosition();
	}

	public int getPlayDuration() {
		return getDuration();
	}

	public boolean canPause() {
		return prepared;
	}

	public boolean canSeek() {
		return prepared && (liveSeekEnabled || !isLive());
	}

	/** Whether the open video is ready (playing or paused). */
	public boolean isPrepared() {
		return prepared;
	}

	/** Whether a seek reopens the stream at the new time instead: a live stream has no seekable file. */
	protected boolean needRestartOnSeek() {
		return isLive();
	}

	public boolean canSeekBackward() {
		return canSeek();
	}

	public boolean canSeekForward() {
		return canSeek();
	}

	/** Whether the video is a live stream (it has no end). */
	public boolean isLive() {
		return player != null && player.isLiveStream();
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	/** In audio mode the video plays with no picture, so it needs no surface. */
	public boolean isAudioMode() {
		return audioMode;
	}

	public void setAudioMode(boolean audioMode) {
		this.audioMode = audioMode;
	}

	/** The base view plays no ads: no ad plays, and none is left to finish. */
	public boolean isAdPlaying() {
		return false;
	}

	public boolean isAdFinished() {
		return true;
	}

	/** Whether the video is being switched to another quality: the base view has one stream. */
	public boolean isSwitchingQuality() {
		return false;
	}

	public boolean getIsCloudPlay() {
		return false;
	}

	/** The base view holds one video: there is no next or previous one. */
	public boolean hasNext() {
		return false;
	}

	public boolean hasPrevious() {
		return false;
	}

	public void playPrevious() {
	}

	/**
	 * In display mode 0 the view takes the largest size of the video's proportions that fits;
	 * otherwise (or before the video's size is known) all the space it is given.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		int videoWidth = player != null && prepared ? player.getVideoWidth() : 0;
		int videoHeight = player != null && prepared ? player.getVideoHeight() : 0;
		if (displayMode == 0 && videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
			if ((long) videoWidth * height > (long) width * videoHeight) {
				height = (int) ((long) width * videoHeight / videoWidth);
			} else {
				width = (int) ((long) height * videoWidth / videoHeight);
			}
		}
		setMeasuredDimension(width, height);
	}

	/** Subclasses with controls and display modes switch them. */
	public void toggleController() {
	}

	public void toggleDisplayMode() {
	}

	// ---- hooks for subclasses ----

	/** Where subtitles go; none in the base view. */
	protected SubtitleDisplay getSubTitleView() {
		return null;
	}

	protected void onBufferingStart() {
	}

	protected void onBufferingEnd() {
	}

	/** Called when the player is ready; false stops the base view's own start. */
	protected boolean onPlayerPrepared() {
		return true;
	}

	protected void onPrepared(PlayerEvent event) {
	}

	/** True keeps the end from being reported (the subclass plays on). */
	protected boolean interceptPlayEnd() {
		return false;
	}

	protected void onCompletion(PlayerEvent event) {
	}

	protected void onSeekComplete(PlayerEvent event) {
	}

	/** An error of the player; true when the subclass handled it. */
	protected boolean onError(PlayerEvent event, int what, int extra) {
		return false;
	}

	// ---- the surface ----

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		if (player != null) {
			player.setSurface(holder.getSurface());
		} else if (uri != null) {
			openVideo();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		if (player != null && !audioMode) {
			startPosition = getCurrentPosition();
			releasePlayer();
		}
	}
}
