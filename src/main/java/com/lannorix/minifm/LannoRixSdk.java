package com.lannorix.minifm;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lannorix.minifm.media.PlayerEngine;
import com.lannorix.minifm.media.PlayerEngineListener;
import com.lannorix.minifm.media.Playlist;
import com.lannorix.minifm.services.PlayerService;

/**
 * The mini FM player's entry point, made by the application (initLannoRixSdk). It holds the
 * playlist and the screen's engine listener, and hands out a PlayerEngine that drives the
 * PlayerService: commands go to the service as start intents (so the service starts when needed
 * and first opens the playlist held here), questions go to the service's engine while it runs.
 */
public class LannoRixSdk {
	private static LannoRixSdk instance;

	private final Context context;
	private PlayerEngine concretePlayerEngine;
	private PlayerEngineListener playerEngineListener;
	private Playlist playlist;
	private final PlayerEngine playerEngineProxy = new PlayerEngineProxy();
	/** A position (ms) asked for before the service's engine existed. */
	private int pendingHistoryPosition;
	private boolean userAllowPlay;
	private boolean is3GSaveBreaked;
	private boolean hadInMiniLannorix;

	private LannoRixSdk(Context context) {
		this.context = context.getApplicationContext();
	}

	/** Makes the SDK for this application; the application calls it once, when it starts. */
	public static synchronized void initLannoRixSdk(Context context) {
		instance = new LannoRixSdk(context);
	}

	/** null before initLannoRixSdk. */
	public static LannoRixSdk getInstance() {
		return instance;
	}

	public PlayerEngine getPlayerEngineInterface() {
		return playerEngineProxy;
	}

	/** Called by PlayerService with its engine when it starts, and with null when it ends. */
	public void setConcretePlayerEngine(PlayerEngine engine) {
		concretePlayerEngine = engine;
		if (engine != null && pendingHistoryPosition > 0) {
			engine.setHistoryPosition(pendingHistoryPosition);
			pendingHistoryPosition = 0;
		}
	}

	public Playlist fetchPlaylist() {
		return playlist;
	}

	public PlayerEngineListener fetchPlayerEngineListener() {
		return playerEngineListener;
	}

	/** The service takes the new listener through ACTION_BIND_LISTENER. */
	public void setPlayerEngineListener(PlayerEngineListener listener) {
		playerEngineListener = listener;
		if (concretePlayerEngine != null) {
			startAction(PlayerService.ACTION_BIND_LISTENER);
		}
	}

	public void stopPlayService() {
		context.stopService(new Intent(context, PlayerService.class));
	}

	/** The active network's ConnectivityManager type, or -1 when there is none. */
	public int getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null ? -1 : info.getType();
	}

	public boolean isUserAllowPlay() {
		return userAllowPlay;
	}

	public void setUserAllowPlay(boolean allow) {
		userAllowPlay = allow;
	}

	public boolean isIs3GSaveBreaked() {
		return is3GSaveBreaked;
	}

	public void setIs3GSaveBreaked(boolean breaked) {
		is3GSaveBreaked = breaked;
	}

	public void setHadInMiniLannorix(boolean had) {
		hadInMiniLannorix = had;
	}

	private void startAction(String action) {
		Intent intent = new Intent(context, PlayerService.class);
		intent.setAction(action);
		context.startService(intent);
	}

	private class PlayerEngineProxy implements PlayerEngine {
		@Override
		public void play() {
			startAction(PlayerService.ACTION_PLAY);
		}

		@Override
		public void pause() {
			startAction(PlayerService.ACTION_PAUSE);
		}

		@Override
		public void stop() {
			startAction(PlayerService.ACTION_STOP);
		}

		@Override
		public void prev() {
			startAction(PlayerService.ACTION_PREV);
		}

		@Override
		public void next() {
			startAction(PlayerService.ACTION_NEXT);
		}

		@Override
		public void rewind(int sencond) {
			if (concretePlayerEngine != null) {
				concretePlayerEngine.rewind(sencond);
			}
		}

		@Override
		public void forward(int sencond) {
			if (concretePlayerEngine != null) {
				concretePlayerEngine.forward(sencond);
			}
		}

		@Override
		public void seekto(int sencond) {
			if (concretePlayerEngine != null) {
				concretePlayerEngine.seekto(sencond);
			}
		}

		@Override
		public boolean isPreparing() {
			return concretePlayerEngine != null && concretePlayerEngine.isPreparing();
		}

		@Override
		public boolean isPlaying() {
			return concretePlayerEngine != null && concretePlayerEngine.isPlaying();
		}

		@Override
		public boolean isPlayerRun() {
			return concretePlayerEngine != null && concretePlayerEngine.isPlayerRun();
		}

		@Override
		public void openPlaylist(Playlist albumPlayable) {
			playlist = albumPlayable;
			if (concretePlayerEngine != null) {
				concretePlayerEngine.openPlaylist(albumPlayable);
			}
		}

		@Override
		public Playlist getPlaylist() {
			return playlist;
		}

		@Override
		public void setListener(PlayerEngineListener listener) {
			setPlayerEngineListener(listener);
		}

		/**
		 * While the service is not up the choice is made in the playlist, and the service plays it
		 * when it starts.
		 */
		@Override
		public void skipTo(int index) {
			if (concretePlayerEngine != null) {
				if (concretePlayerEngine.getPlaylist() != playlist) {
					concretePlayerEngine.openPlaylist(playlist);
				}
				concretePlayerEngine.skipTo(index);
			} else if (playlist != null) {
				playlist.select(index);
				startAction(PlayerService.ACTION_PLAY);
			}
		}

		@Override
		public int getCurrentSencond() {
			return concretePlayerEngine == null ? 0 : concretePlayerEngine.getCurrentSencond();
		}

		@Override
		public void setHistoryPosition(int sencond) {
			if (concretePlayerEngine != null) {
				concretePlayerEngine.setHistoryPosition(sencond);
			} else {
				pendingHistoryPosition = sencond;
			}
		}
	}
}
