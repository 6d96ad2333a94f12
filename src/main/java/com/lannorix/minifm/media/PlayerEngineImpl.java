package com.lannorix.minifm.media;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import com.lannorix.minifm.model.Track;

import java.io.IOException;

/**
 * Plays the selected track of the playlist with a MediaPlayer, streaming its URL (the low-rate
 * "fluency" stream, else the "distinct" one). It prepares asynchronously, starts when the
 * listener's onTrackStart agrees, reports progress once a second, and goes on to the next track at
 * the end of one, stopping after the last. It must be made on a thread with a Looper.
 */
public class PlayerEngineImpl implements PlayerEngine {
	private static final String TAG = "PlayerEngineImpl";
	private static final long PROGRESS_INTERVAL = 1000;

	private final Handler handler = new Handler();
	private MediaPlayer player;
	private Track currentTrack;
	private Playlist playlist;
	private PlayerEngineListener listener;
	private boolean preparing;
	private boolean paused;
	/** A position (ms) to seek to once the current track is prepared. */
	private int historyPosition;

	private final Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				listener.onTrackProgress(getCurrentSencond());
			}
			handler.postDelayed(this, PROGRESS_INTERVAL);
		}
	};

	@Override
	public void openPlaylist(Playlist albumPlayable) {
		playlist = albumPlayable;
	}

	@Override
	public Playlist getPlaylist() {
		return playlist;
	}

	@Override
	public void setListener(PlayerEngineListener listener) {
		this.listener = listener;
	}

	@Override
	public void play() {
		if (playlist == null || playlist.isEmpty()) {
			return;
		}
		if (playlist.getSelectedIndex() == -1) {
			playlist.select(0);
		}
		Track track = playlist.getSelectedTrack();
		if (player != null && track == currentTrack) {
			if (paused && !preparing) {
				startPlayback();
			}
			return;
		}
		prepare(track);
	}

	private void prepare(Track track) {
		release();
		currentTrack = track;
		String url = track.getFluencyPlayUrl();
		if (url == null || url.length() == 0) {
			url = track.getDistinctPlayUrl();
		}
		if (listener != null) {
			listener.onTrackChanged(track);
		}
		if (url == null || url.length() == 0) {
			currentTrack = null;
			if (listener != null) {
				listener.onTrackStreamError();
			}
			return;
		}
		final MediaPlayer mp = new MediaPlayer();
		player = mp;
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer prepared) {
				if (prepared != player) {
					return;
				}
				preparing = false;
				if (listener != null) {
					listener.onTrackPrepared();
				}
				if (historyPosition > 0) {
					prepared.seekTo(historyPosition);
					historyPosition = 0;
				}
				startPlayback();
			}
		});
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer completed) {
				if (completed != player) {
					return;
				}
				if (playlist.isLastTrackOnList()) {
					stop();
				} else {
					next();
				}
			}
		});
		mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer buffering, int percent) {
				if (buffering == player && listener != null) {
					listener.onTrackBuffering(percent);
				}
			}
		});
		mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer failed, int what, int extra) {
				Log.w(TAG, "stream error " + what + "/" + extra);
				if (failed == player) {
					release();
					if (listener != null) {
						listener.onTrackStreamError();
					}
				}
				return true;
			}
		});
		try {
			mp.setDataSource(url);
		} catch (IOException | IllegalArgumentException | IllegalStateException e) {
			Log.w(TAG, "cannot open " + url + ": " + e);
			release();
			if (listener != null) {
				listener.onTrackStreamError();
			}
			return;
		}
		preparing = true;
		paused = false;
		if (listener != null) {
			listener.onStartPrepare();
		}
		mp.prepareAsync();
	}

	/** Starts (or resumes) the prepared player unless the listener refuses the start. */
	private void startPlayback() {
		if (listener != null && !listener.onTrackStart()) {
			paused = true;
			return;
		}
		player.start();
		paused = false;
		handler.removeCallbacks(progressTask);
		handler.post(progressTask);
	}

	private void release() {
		handler.removeCallbacks(progressTask);
		if (player != null) {
			player.release();
			player = null;
		}
		currentTrack = null;
		preparing = false;
		paused = false;
	}

	/** A pause while preparing drops the preparation; play() prepares the track again. */
	@Override
	public void pause() {
		if (player == null) {
			return;
		}
		if (preparing) {
			release();
		} else if (player.isPlaying()) {
			player.pause();
			paused = true;
			handler.removeCallbacks(progressTask);
		} else {
			return;
		}
		if (listener != null) {
			listener.onTrackPause();
		}
	}

	@Override
	public void stop() {
		release();
		if (listener != null) {
			listener.onTrackStop();
		}
	}

	@Override
	public void prev() {
		if (playlist != null && !playlist.isEmpty()) {
			playlist.selectPrev();
			play();
		}
	}

	@Override
	public void next() {
		if (playlist != null && !playlist.isEmpty()) {
			playlist.selectNext();
			play();
		}
	}

	@Override
	public void skipTo(int index) {
		if (playlist != null) {
			playlist.select(index);
			play();
		}
	}

	@Override
	public void rewind(int sencond) {
		seekto(Math.max(0, getCurrentSencond() - sencond) * 1000);
	}

	@Override
	public void forward(int sencond) {
		seekto((getCurrentSencond() + sencond) * 1000);
	}

	@Override
	public void seekto(int millis) {
		if (player != null && !preparing) {
			player.seekTo(millis);
		}
	}

	@Override
	public boolean isPreparing() {
		return preparing;
	}

	@Override
	public boolean isPlaying() {
		return player != null && !preparing && player.isPlaying();
	}

	/** Playing, preparing or paused on a track. */
	@Override
	public boolean isPlayerRun() {
		return player != null;
	}

	@Override
	public int getCurrentSencond() {
		if (player == null || preparing) {
			return 0;
		}
		return player.getCurrentPosition() / 1000;
	}

	@Override
	public void setHistoryPosition(int millis) {
		if (player != null && !preparing) {
			player.seekTo(millis);
		} else {
			historyPosition = millis;
		}
	}
}
