/*
 * A radio-mode controller built on BaseMediaController. It inflates radio_control and keeps a play
 * button, a status text and a title text. Each override first runs the base behaviour, then
 * mirrors the state onto these views. The icons are the same on every path: player_pausebtn while
 * loading or paused, and player_playerbtn while playing. getControllerMode always returns the
 * RAIDO mode, so callers can tell this controller apart.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.MediaControllerBase;

public class RadioMediaController extends BaseMediaController {

	private ImageView playButton;
	private TextView statusText;
	private TextView titleText;

	public RadioMediaController(ControllerHost host, PlayerCallback info, Context context) {
		super(host, info, context);

		playButton = (ImageView) findViewByIdSafe( R.id.radio_player_btn);
		statusText = (TextView) findViewByIdSafe(R.id.radio_status_text);
		titleText = (TextView) findViewByIdSafe(R.id.radio_title_text);

		// The listener toggles playback through playerCallback and then calls updatePlayState.
		playButton.setOnClickListener(new RadioPlayClickListener(this));
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup root) {
		return inflater.inflate(R.layout.radio_control, root, false);
	}

	@Override
	public void setTitleText(String title) {
		super.setTitleText(title);
		titleText.setText(title);
	}

	@Override
	public void setLoading(boolean loading) {
		super.setLoading(loading);
		// Loading shows the loading text. Finishing loading is taken to mean playback has started.
		if (loading) {
			statusText.setText(R.string.radio_loading);
			playButton.setImageResource(R.drawable.player_pausebtn);
		} else {
			statusText.setText(R.string.radio_playing);
			playButton.setImageResource(R.drawable.player_playerbtn);
		}
	}

	@Override
	public void updatePlayState() {
		super.updatePlayState();
		// The state is read back from the player rather than tracked here.
		if (playerCallback.isPlaying()) {
			statusText.setText(R.string.radio_playing);
			playButton.setImageResource(R.drawable.player_playerbtn);
		} else {
			statusText.setText(R.string.radio_pause);
			playButton.setImageResource(R.drawable.player_pausebtn);
		}
	}

	@Override
	public MediaControllerBase.ControllerMode getControllerMode() {
		return MediaControllerBase.ControllerMode.RAIDO;
	}
}
