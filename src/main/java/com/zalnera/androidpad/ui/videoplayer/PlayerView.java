package com.zalnera.androidpad.ui.videoplayer;

/** A player the side panel can move through the episodes on. */
public interface PlayerView {

	boolean hasNextEpisode();

	boolean hasPreviousEpisode();

	boolean playNextEpisode();

	boolean playPreviousEpisode();
}
