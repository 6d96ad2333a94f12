/*
 * Builds the player's PlayParams from an album and an optional episode, then starts
 * TVPlayerActivity with them as the "params" extra; viewFrom, fixed at construction, goes out as
 * the source of every play.
 */
package com.zalnera.androidtv.ui.detail;

import android.content.Intent;

import com.zalnera.android.data.model.Album;
import com.zalnera.android.data.model.OnDemandVideo;
import com.zalnera.android.data.model.ProgramItem;
import com.zalnera.androidtv.ui.player.PlayParams;
import com.zalnera.androidtv.ui.player.TVPlayerActivity;

/** Opens the player on an episode of the album shown, telling where the play came from. */
final class ChannelNavigator {
	private final TVChannelDetailActivity activity;
	private final int viewFrom;

	ChannelNavigator(TVChannelDetailActivity activity, int viewFrom) {
		this.activity = activity;
		this.viewFrom = viewFrom;
	}

	/**
	 * Returns false and starts nothing for a null album; otherwise it starts the player and
	 * returns true.
	 */
	boolean play(Album album, ProgramItem program) {
		if (album == null) {
			return false;
		}
		PlayParams params = new PlayParams();
		params.source = String.valueOf(viewFrom);
		params.channelId = String.valueOf(album.getId());
		// With no episode, the album's own id doubles as the video id: album 42 plays video "42".
		params.videoId = program != null ? program.getVideoId() : String.valueOf(album.getId());
		// This OnDemandVideo carries only the album's id, title and type.
		OnDemandVideo video = new OnDemandVideo();
		video.setVid(album.getId());
		video.setTitle(album.getTitle());
		video.setType(album.getType());
		params.video = video;
		Intent intent = new Intent(activity, TVPlayerActivity.class);
		intent.putExtra("params", params);
		activity.startActivity(intent);
		return true;
	}
}
