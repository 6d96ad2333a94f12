/*
 * Applies the loader thread's result on the main thread. On success it refills the shared track
 * list, builds a Playlist from it, opens it in the engine and, once the network check passes,
 * starts playback from a saved position when one matches. On failure it shows the exception's
 * message in a toast.
 */
package com.lannorix.minifm.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lannorix.minifm.AppException;
import com.lannorix.minifm.media.PlayerEngine;
import com.lannorix.minifm.media.Playlist;
import com.lannorix.minifm.model.Track;
import com.lannorix.minifm.util.StringUtils;

/**
 * Handles the loader thread's messages on the main thread.
 */
class PlayerHandler extends Handler {
	final DTPlayerActivity activity;

	PlayerHandler(DTPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The loading dialog is dismissed for every message, success or error.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		AppException exception = null;
		switch (msg.what) {
		// track list loaded
		case DTPlayerActivity.GET_ALBUM_LIST_OK:
			if (activity.mCurrentAlbum != null) {
				activity.mTrackDataList.clear();
				activity.mTrackDataList.addAll(activity.mCurrentAlbum
						.getTrackLists());
				activity.mTrackAdapter.notifyDataSetChanged();
			}
			activity.updatePlayerInfo();
			if (activity.mTrackDataList == null || activity.mCurrentAlbum == null) {
				break;
			}
			// An empty album builds no playlist and starts nothing; the list and title were still
			// refreshed above.
			if (activity.mTrackDataList.size() > 0) {
				activity.mPlaylist = new Playlist(activity.mTrackDataList,
						activity.mCurrentAlbum);
				if (activity.mPlayerEnginer != null) {
					activity.mPlayerEnginer.openPlaylist(activity.mPlaylist);
				}
				activity.mPlaylist.select(0);
				activity.showPlayConformDialog(new DTPlayerActivity.ConformDoSomeThingInterface() {

					@Override
					public void doSomeThing() {
						PlayerEngine playerEngine = activity.mPlayerEnginer;
						try {
							if (playerEngine != null) {
								// The config value stored under the album id is read as
								// trackId-seconds: "1234-90" finds the row whose track id is 1234,
								// skips to it and sets a 90000 ms history position. If no row
								// matches, nothing is played here.
								int album_id = activity.mCurrentAlbum.getId();
								String trackpos = activity.config
										.get(String.valueOf(album_id));
								String[] splite = trackpos.split("-");
								int trackid = StringUtils.toInt(splite[0], 0);
								int pos = StringUtils.toInt(splite[1], 0);
								for (int index = 0; index < activity.mTrackDataList
										.size(); index++) {
									Track track = activity.mTrackDataList
											.get(index);
									if (track.getId() == trackid) {
										activity.mPlayerEnginer.play();
										activity.mPlayerEnginer
												.skipTo(index);
										activity.mPlayerEnginer
												.setHistoryPosition(pos * 1000);
										break;
									}
								}
							}
						} catch (Exception e) {
							activity.mPlayerEnginer.play();
						}
					}
				});
			}

			break;
		// track list loading failed
		case DTPlayerActivity.GET_ALBUM_LIST_ERROR:
			if (msg.obj != null) {
				if (msg.obj instanceof AppException) {
					exception = (AppException) msg.obj;
				}
			}
			if (exception != null) {
				Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
