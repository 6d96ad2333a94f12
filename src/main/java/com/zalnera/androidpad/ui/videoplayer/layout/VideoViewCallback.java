package com.zalnera.androidpad.ui.videoplayer.layout;

import com.zalnera.android.data.model.LiveInfo;
import com.zalnera.android.data.model.VideoInfo;

/**
 * The player page's side of the pad ChannelVideoView: told what the view is about to play (so the
 * page can show it, or take the play over), of its state changes, and asked whether the end of a
 * video is the page's to handle.
 */
public interface VideoViewCallback {

	/** An episode of an on-demand channel starts loading. */
	void onPlayVideo(VideoInfo video);

	/** A live programme starts loading. */
	void onPlayLive(LiveInfo live);

	/** The live programme moved on (next one, or one the user picked): the page plays it. */
	void onChangeLive(LiveInfo live);

	/** The next episode is due: the page plays it. */
	void onPlayNext(VideoInfo video);

	/** The view's state: 7 started, 10 stopped. */
	void onStateChanged(int state);

	/** The view is asked to play again from where it stood. */
	void onStartPlay();

	/** True when the page handles the end of the video itself. */
	boolean interceptPlayEnd();
}
