package com.zalnera.player;

import java.io.IOException;
import java.util.Map;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.zalnera.android.util.LogUtils;

/**
 * A video player: it opens a URI, plays it onto a surface and tells its listeners what happens.
 * The app's several player kinds (the native software decoders among them, which this build does
 * not hold) all play through the system's {@link MediaPlayer} here; they differ in how they are
 * made (a new one, or the one kept for the process).
 */
public abstract class VideoPlayer {

	protected final Context context;
	private MediaPlayer player;
	private Surface surface;
	private Uri uri;
	private boolean prepared;
	private boolean looping;
	private int bufferPercent;

	private OnPreparedListener onPrepared;
	private OnCompletionListener onCompletion;
	private OnErrorListener onError;
	private OnInfoListener onInfo;
	private OnSeekCompleteListener onSeekComplete;
	private OnBufferingUpdateListener onBufferingUpdate;
	private OnSubtitleListener onSubtitle;

	protected VideoPlayer(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void setSurface(Surface surface) {
		this.surface = surface;
		if (player != null) player.setSurface(surface);
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		onPrepared = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		onCompletion = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		onError = l;
	}

	public void setOnInfoListener(OnInfoListener l) {
		onInfo = l;
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
		onSeekComplete = l;
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
		onBufferingUpdate = l;
	}

	/** The system player shows no subtitle track of its own, so this listener hears nothing. */
	public void setOnSubtitleListener(OnSubtitleListener l) {
		onSubtitle = l;
	}

	/**
	 * Starts preparing the URI (with the request headers, or null); the prepared listener hears when
	 * it can start. With reset, a player already open is reset first. False when it cannot open.
	 */
	public boolean open(Map<String, String> headers, Uri uri, boolean reset) {
		if (uri == null) return false;
		if (player != null && reset) {
			release();
		} else if (player != null) {
			player.reset();
		}
		this.uri = uri;
		prepared = false;
		bufferPercent = 0;
		final MediaPlayer mp = player != null ? player : new MediaPlayer();
		player = mp;
		try {
			mp.setDataSource(context, uri, headers);
			if (surface != null) mp.setSurface(surface);
			mp.setLooping(looping);
			mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer m) {
					prepared = true;
					if (onPrepared != null) onPrepared.onPrepared(VideoPlayer.this);
				}
			});
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer m) {
					if (onCompletion != null) onCompletion.onCompletion(VideoPlayer.this);
				}
			});
			mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer m, int what, int extra) {
					return onError != null && onError.onError(VideoPlayer.this, what, extra);
				}
			});
			mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
				@Override
				public boolean onInfo(MediaPlayer m, int what, int extra) {
					return onInfo != null && onInfo.onInfo(VideoPlayer.this, what, extra);
				}
			});
			mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
				@Override
				public void onSeekComplete(MediaPlayer m) {
					if (onSeekComplete != null) onSeekComplete.onSeekComplete(VideoPlayer.this);
				}
			});
			mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer m, int percent) {
					bufferPercent = percent;
					if (onBufferingUpdate != null) onBufferingUpdate.onBufferingUpdate(VideoPlayer.this, percent);
				}
			});
			mp.prepareAsync();
			return true;
		} catch (IOException e) {
			LogUtils.error("player open " + uri + ": " + e);
			return false;
		} catch (RuntimeException e) {
			LogUtils.error("player open " + uri + ": " + e);
			return false;
		}
	}

	/** Starts (or goes on with) the prepared video; false when there is none ready. */
	public boolean start() {
		if (player == null || !prepared) return false;
		player.start();
		return true;
	}

	/** Whether the video starts again at its end (an ad does not). */
	public void setLooping(boolean looping) {
		this.looping = looping;
		if (player != null) player.setLooping(looping);
	}

	public void pause() {
		if (player != null && prepared && player.isPlaying()) player.pause();
	}

	public void seekTo(int msec) {
		if (player != null && prepared) player.seekTo(msec);
	}

	public boolean isPlaying() {
		return player != null && prepared && player.isPlaying();
	}

	public void release() {
		if (player != null) {
			try {
				player.reset();
				player.release();
			} catch (RuntimeException e) {
				LogUtils.error("player release: " + e);
			}
			player = null;
		}
		prepared = false;
	}

	/** Milliseconds; -1 before it is prepared. */
	public int getDuration() {
		return player != null && prepared ? player.getDuration() : -1;
	}

	public int getCurrentPosition() {
		return player != null && prepared ? player.getCurrentPosition() : 0;
	}

	public int getBufferPercentage() {
		return bufferPercent;
	}

	public int getVideoWidth() {
		return player != null && prepared ? player.getVideoWidth() : 0;
	}

	public int getVideoHeight() {
		return player != null && prepared ? player.getVideoHeight() : 0;
	}

	/** Whether the stream has no end (a live stream reports no duration). */
	public boolean isLiveStream() {
		return prepared && getDuration() <= 0;
	}

	/** Milliseconds of an HLS stream buffered ahead of the position, from the buffered share. */
	public int getM3u8BufferingTime() {
		int duration = getDuration();
		if (duration <= 0) return 0;
		return Math.max(0, duration * bufferPercent / 100 - getCurrentPosition());
	}

	/** The frame at the current position, scaled to the size; null when it cannot be had. */
	public Bitmap getSnapshot(int width, int height) {
		if (uri == null) return null;
		MediaMetadataRetriever r = new MediaMetadataRetriever();
		try {
			r.setDataSource(context, uri);
			Bitmap frame = r.getFrameAtTime(getCurrentPosition() * 1000L);
			return frame == null || width <= 0 || height <= 0 ? frame : Bitmap.createScaledBitmap(frame, width, height, true);
		} catch (RuntimeException e) {
			return null;
		} finally {
			try {
				r.release();
			} catch (Exception e) {
			}
		}
	}
}
