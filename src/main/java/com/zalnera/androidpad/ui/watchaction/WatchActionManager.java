package com.zalnera.androidpad.ui.watchaction;

import android.app.Activity;
import android.content.Intent;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.CloudControlInfo;
import com.zalnera.android.data.model.RecommendItem;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;

/**
 * Plays what the server's switches ask the app to play (cloud control in "play" mode: its first
 * recommended programme), on the main screen while that screen is attached.
 */
public class WatchActionManager {

	static final String MODE_PLAY = "play";

	private static WatchActionManager instance;

	private Activity screen;

	public static synchronized WatchActionManager getInstance() {
		if (instance == null) {
			instance = new WatchActionManager();
		}
		return instance;
	}

	public synchronized void attach(Activity activity) {
		screen = activity;
	}

	public synchronized void detach() {
		screen = null;
	}

	/** A screen is attached and the switches ask for a play of a programme they name. */
	public synchronized boolean canPlay(CloudControlInfo info) {
		return screen != null && info != null && MODE_PLAY.equals(info.getMode())
				&& info.getRecommendItems() != null && !info.getRecommendItems().isEmpty()
				&& info.getRecommendItems().get(0) instanceof RecommendItem;
	}

	/** Opens the player on the programme; false when there is nothing to play. */
	public boolean play(Activity activity, CloudControlInfo info) {
		if (activity == null || !canPlay(info)) {
			return false;
		}
		RecommendItem item = (RecommendItem) info.getRecommendItems().get(0);
		ChannelInfo2 channel = new ChannelInfo2(item.getVid());
		channel.setTitle(item.getTitle());
		VideoInfo video = new VideoInfo(item.getVid());
		video.setTitle(item.getTitle());
		Intent intent = new Intent(activity, VideoPlayerFragmentActivity.class);
		intent.putExtra("videoPlayer_ChannelInfo", channel);
		intent.putExtra("videoPlayer_Video", video);
		intent.putExtra("view_from", 0);
		activity.startActivity(intent);
		return true;
	}
}
