package com.lannorix.minifm.media;

/**
 * Playback control. Rewind and forward take seconds, seekto and history position milliseconds (as
 * their callers pass them), and events go to the listener given to setListener.
 */
public interface PlayerEngine {
	void play();
	void pause();
	void stop();
	void prev();
	void next();
	void rewind(int sencond);
	void forward(int sencond);
	void seekto(int sencond);
	boolean isPreparing();
	boolean isPlaying();
	boolean isPlayerRun();
	void openPlaylist(Playlist albumPlayable);
	Playlist getPlaylist();
	void setListener(PlayerEngineListener listener);
	void skipTo(int index);
	int getCurrentSencond();
	void setHistoryPosition(int sencond);
}
