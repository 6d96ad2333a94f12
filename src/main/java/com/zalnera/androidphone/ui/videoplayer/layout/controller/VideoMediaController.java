package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.zalnera.androidpad.R;

/**
 * The small media controller of an embedded player: top and bottom bars with the seek bar, and a
 * popup that offers to jump to a position (the last one watched), to the end, or to leave the
 * locked state. Taps do nothing while it is disabled.
 */
public class VideoMediaController {

	final ControllerHost host;
	final PlayerCallback mediaInfo;
	final View rootView;
	final SeekBar seekBar;
	final View topLayout;
	final View bottomLayout;
	final View popupLayout;
	boolean enabled = true;

	public VideoMediaController(ControllerHost host, PlayerCallback mediaInfo, ViewGroup parent) {
		this.host = host;
		this.mediaInfo = mediaInfo;
		rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_media_controller, parent, false);
		seekBar = (SeekBar) rootView.findViewById(R.id.media_seekbar);
		topLayout = rootView.findViewById(R.id.media_top);
		bottomLayout = rootView.findViewById(R.id.media_bottom);
		popupLayout = rootView.findViewById(R.id.media_popup);
		rootView.findViewById(R.id.media_seek_end).setOnClickListener(new SeekToEndClickListener(this));
		rootView.findViewById(R.id.media_unlock).setOnClickListener(new LockClickListener(this));
		popupLayout.setVisibility(View.GONE);
	}

	public View getView() {
		return rootView;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** Offers to jump back to position (ms), e.g. where the user stopped last time. */
	public void showPositionPopup(int position) {
		rootView.findViewById(R.id.media_seek_position).setOnClickListener(new PositionClickListener(this, position));
		popupLayout.setVisibility(View.VISIBLE);
	}
}
