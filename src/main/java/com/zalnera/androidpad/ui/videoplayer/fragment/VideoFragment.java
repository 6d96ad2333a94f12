package com.zalnera.androidpad.ui.videoplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.videoplayer.PlayerController;
import com.zalnera.androidpad.ui.videoplayer.layout.ChannelVideoView;

/**
 * The player inside the live page for a radio channel: the pad ChannelVideoView in audio mode (a
 * station has no picture) with its controls; the page pauses, resumes, stops and releases it with
 * its own lifecycle.
 */
public class VideoFragment extends Fragment {

	private ChannelVideoView videoView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.player_fragment_content, container, false);
		videoView = (ChannelVideoView) root.findViewById(R.id.player_video_view);
		videoView.setAudioMode(true);
		videoView.setInfoView((TextView) root.findViewById(R.id.player_info));
		videoView.setPlayerController(new PlayerController(root, videoView));
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		videoView.setActivity(getActivity());
	}

	public void pausePlayer() {
		if (videoView != null && videoView.getActivity() != null) {
			videoView.onActivityPause();
		}
	}

	public void resumePlayer() {
		if (videoView != null && videoView.getActivity() != null) {
			videoView.onActivityResume();
		}
	}

	public void stopPlayer() {
		if (videoView != null && videoView.getActivity() != null) {
			videoView.stopPlay(true);
		}
	}

	public void releasePlayer() {
		if (videoView != null && videoView.getActivity() != null) {
			videoView.stopPlay(true);
			videoView.release();
		}
	}
}
