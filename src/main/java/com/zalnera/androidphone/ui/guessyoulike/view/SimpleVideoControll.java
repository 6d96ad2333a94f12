/*
 * Small media controller for the recommend player, with a seek layout, a button and a progress row
 * showing elapsed time, total time and a 0 to 1000 seek bar. updateProgress reads duration and
 * position from the player view given to setPlayerView, so setPlayerView must come before any
 * progress update. PlayerStateListener and RecommendPlayHandler drive the visibility methods.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.android.util.TimeUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.MediaControllerBase;

public class SimpleVideoControll extends MediaControllerBase {

	private View seekLayout;
	private View button;
	private View progressLayout;

	private TextView timeLeftView;
	private TextView timeRightView;
	private SeekBar seekBar;
	/**
	 * Package-visible so SeekBarChangeListener can seek through it.
	 */
	ChannelTextureView playerView;

	/**
	 * Inflates no layout, so every view field stays null and the other methods need the
	 * one-argument constructor.
	 */
	public SimpleVideoControll(Context context, boolean attachLater) {
		super(context);
	}
	
	public SimpleVideoControll(Context context) {
		super(context);
		
		View root = LayoutInflater.from(context).inflate(R.layout.simple_controll, this, false);
		addView(root);
		seekLayout = findViewById(R.id.simple_seek_layout);
		button = findViewById(R.id.btn);
		progressLayout = findViewById(R.id.player_progress);
		timeLeftView = (TextView)findViewById(R.id.player_time_left);
		timeRightView = (TextView)findViewById(R.id.player_time_right);
		seekBar = (SeekBar)findViewById(R.id.player_seekbar);
		// A max of 1000 matches the scale used by updateProgress and SeekBarChangeListener.
		seekBar.setMax(1000);
		seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
	}
	
	public void setSeekLayoutVisible(boolean isVisible) {
		// Progress is refreshed before the layout is shown, so it never appears with old values.
		if (isVisible) updateProgress();
		seekLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}
	
	public void setButtonVisible(boolean isVisible) {
		button.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}
	
	public void setProgressVisible(boolean isVisible) {
		// Visibility changes only when it differs from the requested state.
		if (progressLayout.getVisibility() != View.VISIBLE && isVisible) {
			progressLayout.setVisibility(View.VISIBLE);
		} else if (progressLayout.getVisibility() == View.VISIBLE && !isVisible) {
			progressLayout.setVisibility(View.GONE);
		}
	}
	
	public boolean isSeekLayoutVisible() {
		return seekLayout.getVisibility() == View.VISIBLE;
	}
	
	public void updateProgress() {
		int duration = 0;
		int position = 0;
		String left = "";
		String right = "";
		int progress = 0;
		
		// Outside playback the times read zero and the bar is reset.
		if(!playerView.isInPlaybackState()){
			timeLeftView.setText("00:00");
			timeRightView.setText("00:00");
			seekBar.setProgress(0);
			
			return;
		}
		
		// Duration and position are in milliseconds; position * 1000 is computed in long, because
		// in int it would overflow once position passes 2147483 ms.
		duration = playerView.getDuration();
		position = playerView.getCurrentPosition();
		right = TimeUtil.stringForHMS(duration);
		left = TimeUtil.stringForHMS(position);
		
		// the seek bar ranges from 0 to 1000
		if (duration != 0) {
			// Example: duration 120000, position 30000 gives 30000 * 1000 / 120000 = 250 of 1000.
			progress = (int) ((long) position * 1000 / duration);
		}
		
		seekBar.setProgress(progress);
		timeLeftView.setText(left);
		timeRightView.setText(right);

	}

	public void setPlayerView(ChannelTextureView playerView) {
		this.playerView = playerView;
	}
}
