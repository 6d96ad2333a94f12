package com.zalnera.androidpad.ui.videoplayer;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.videoplayer.layout.ChannelVideoView;

import java.util.Locale;

/**
 * The controls of the pad player page over its ChannelVideoView: the title, the play/pause
 * button (it says what a tap does), the seek bar and the time (position / length). The view moves them once a second; the
 * user's seek and pause go to the view.
 */
public class PlayerController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private final ChannelVideoView videoView;

	private final TextView titleView;

	private final Button playButton;

	private final SeekBar seekBar;

	private final TextView timeView;

	private boolean tracking;

	public PlayerController(View root, ChannelVideoView videoView) {
		this.videoView = videoView;
		titleView = (TextView) root.findViewById(R.id.player_title);
		playButton = (Button) root.findViewById(R.id.player_play);
		seekBar = (SeekBar) root.findViewById(R.id.player_seekbar);
		timeView = (TextView) root.findViewById(R.id.player_time);
		playButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);
	}

	/** The title and the play button's state (playing shows pause). */
	public void update() {
		titleView.setText(videoView.getVideoTitle());
		boolean playing = videoView.isPlaying();
		playButton.setSelected(playing);
		playButton.setText(playing ? R.string.pad_player_pause : R.string.pad_player_play);
		seekBar.setEnabled(videoView.canSeek());
	}

	public void setProgress(int position, int duration) {
		if (tracking) {
			return;
		}
		if (duration > 0) {
			seekBar.setMax(duration);
			seekBar.setProgress(Math.max(0, Math.min(position, duration)));
		}
		timeView.setText(formatTime(position) + " / " + formatTime(duration));
	}

	@Override
	public void onClick(View v) {
		if (videoView.isPlaying()) {
			if (videoView.canPause()) {
				videoView.pause();
			}
		} else {
			videoView.startPlay();
		}
		update();
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		if (fromUser) {
			timeView.setText(formatTime(progress) + " / " + formatTime(bar.getMax()));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
		tracking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		tracking = false;
		if (videoView.canSeek()) {
			videoView.seekTo(bar.getProgress(), true);
		}
	}

	/** h:mm:ss, or mm:ss under an hour; "--:--" while not known. */
	static String formatTime(int ms) {
		if (ms < 0) {
			return "--:--";
		}
		int s = ms / 1000;
		int h = s / 3600;
		int m = (s / 60) % 60;
		s = s % 60;
		return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
	}
}
