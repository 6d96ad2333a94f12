package com.zalnera.androidpad.ui.videoplayer;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.videoplayer.layout.ChannelVideoView;

/**
 * The signs over the pad ChannelVideoView: the loading sign while a play loads or stalls (with the
 * seek's place in percent), the error line when it cannot play, and the seconds left of a video
 * ad. They are the page's views (player_loading, player_error, player_ad_time), set on the UI
 * thread.
 */
public class AdController {

	private final ChannelVideoView view;

	private int seekPercent = -1;

	public AdController(ChannelVideoView view) {
		this.view = view;
	}

	public void setLoading(final boolean loading) {
		post(new Runnable() {
			@Override
			public void run() {
				show(R.id.player_loading, loading);
				if (loading) {
					show(R.id.player_error, false);
				} else {
					seekPercent = -1;
					setText(R.id.player_loading_text, "");
				}
			}
		});
	}

	public void showError() {
		post(new Runnable() {
			@Override
			public void run() {
				show(R.id.player_loading, false);
				show(R.id.player_error, true);
			}
		});
	}

	/** What the player says: 0 a new play, 3 an address opens, buffering starts and ends. */
	public void onInfo(int what) {
		switch (what) {
		case 0:
		case 3:
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			setLoading(true);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			setLoading(false);
			break;
		default:
			break;
		}
	}

	/** A seek to the percent of the video: shown on the loading sign until it plays on. */
	public void onSeekProgress(final int percent) {
		seekPercent = percent;
		post(new Runnable() {
			@Override
			public void run() {
				if (seekPercent >= 0) {
					setText(R.id.player_loading_text, seekPercent + "%");
				}
			}
		});
	}

	public void showAdTimeLeft(final int seconds) {
		post(new Runnable() {
			@Override
			public void run() {
				show(R.id.player_ad_time, seconds > 0);
				setText(R.id.player_ad_time, String.valueOf(seconds));
			}
		});
	}

	private void post(Runnable r) {
		view.post(r);
	}

	private View find(int id) {
		Activity activity = view.getActivity();
		return activity == null ? null : activity.findViewById(id);
	}

	private void show(int id, boolean shown) {
		View v = find(id);
		if (v != null) {
			v.setVisibility(shown ? View.VISIBLE : View.GONE);
		}
	}

	private void setText(int id, String text) {
		View v = find(id);
		if (v instanceof TextView) {
			((TextView) v).setText(text);
		}
	}
}
