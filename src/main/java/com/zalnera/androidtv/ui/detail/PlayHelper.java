/*
 * Builds a PlayParams from the detail page's video and an optional episode, then starts the player
 * activity with it under the extra "params". The played id is the episode's when one is given,
 * else the video's. When the video is null it starts nothing and returns false.
 */
package com.zalnera.androidtv.ui.detail;

import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.android.data.i.DMCEvent;
import com.zalnera.android.data.i.OnDemandVideo;
import com.zalnera.androidtv.ui.player.PlayParams;
import com.zalnera.androidtv.ui.player.TVPlayerActivity;

/** Opens the player on the new detail page's video (or one of its episodes), telling where the play came from. */
final class PlayHelper {
	private final TVChannelDetailNewActivity activity;
	private final int viewFrom;

	PlayHelper(TVChannelDetailNewActivity activity, int viewFrom) {
		this.activity = activity;
		this.viewFrom = viewFrom;
	}

	boolean play(OnDemandVideo video, DMCEvent episode) {
		if (video == null) {
			return false;
		}
		PlayParams params = new PlayParams();
		params.source = String.valueOf(viewFrom);
		// A channel id of 0 gives the video's own id instead: channel 0 and video 57 send "57".
		params.channelId = String.valueOf(video.getChannelId() != 0 ? video.getChannelId() : video.getVideoId());
		params.videoId = String.valueOf(episode != null ? episode.getVideoId() : video.getVideoId());
		params.channelType = video.getChannelType();
		// This model OnDemandVideo is a separate type from the imported interface of the same
		// simple name, and it carries the played id, title and type to the player.
		com.zalnera.android.data.model.OnDemandVideo played = new com.zalnera.android.data.model.OnDemandVideo();
		played.setVid(episode != null ? episode.getVideoId() : video.getVideoId());
		played.setTitle(video.getTitle());
		played.setType(video.getType());
		params.video = played;
		if (!TextUtils.isEmpty(video.getChannelName())) {
			params.channel = new PlayParams.Channel(video.getChannelName());
		}
		Intent intent = new Intent(activity, TVPlayerActivity.class);
		intent.putExtra("params", params);
		activity.startActivity(intent);
		return true;
	}
}
