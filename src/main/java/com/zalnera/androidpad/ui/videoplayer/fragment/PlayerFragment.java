package com.zalnera.androidpad.ui.videoplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.LiveInfo;
import com.zalnera.android.data.model.LiveVideo;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;
import com.zalnera.androidpad.ui.videoplayer.PlayItem;
import com.zalnera.androidpad.ui.videoplayer.PlayerController;
import com.zalnera.androidpad.ui.videoplayer.layout.ChannelVideoView;
import com.zalnera.androidpad.ui.videoplayer.layout.VideoViewCallback;

import java.io.Serializable;

/**
 * The pad player page, hosted by VideoPlayerFragmentActivity, which hands it its intent and its
 * lifecycle. It plays what the intent names on its ChannelVideoView: a downloaded video
 * ("videoPlayer_DownloadInfo"), a live channel ("videoPlayer_LiveVideo"), an episode of a channel
 * ("videoPlayer_ChannelInfo", "videoPlayer_Video") or an address (the intent's data), from
 * "play_position" (seconds) when given; "view_from" tags the play. Pausing the page pauses the video (stops a
 * live one), resuming goes on, leaving it stops the play and keeps its place in the history.
 */
public class PlayerFragment extends Fragment implements VideoViewCallback {

	private ChannelVideoView videoView;

	private PlayerController controller;

	private TextView infoView;

	/** The intent being played (handled once, though the host hands it on every start). */
	private Intent handledIntent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.player_fragment_content, container, false);
		videoView = (ChannelVideoView) root.findViewById(R.id.player_video_view);
		infoView = (TextView) root.findViewById(R.id.player_info);
		controller = new PlayerController(root, videoView);
		return root;
	}

	/** Plays what the intent names; the same intent again (a restart of the host) changes nothing. */
	public void handleIntent(Intent intent) {
		Activity activity = getActivity();
		if (intent == null || intent == handledIntent || videoView == null || activity == null) {
			return;
		}
		handledIntent = intent;

		videoView.setActivity(activity);
		videoView.initPlayLinkGetter();
		videoView.setPlayerController(controller);
		videoView.setInfoView(infoView);
		videoView.setAdCallback(this);

		int viewFrom = intent.getIntExtra("view_from", -1);
		String tag = String.valueOf(viewFrom);
		Serializable download = intent.getSerializableExtra("videoPlayer_DownloadInfo");
		Serializable live = intent.getSerializableExtra("videoPlayer_LiveVideo");
		Serializable channel = intent.getSerializableExtra("videoPlayer_ChannelInfo");
		if (channel instanceof ChannelInfo) {
			// a detail page hands its channel's model: the play keeps its vid and title
			ChannelInfo2 info = new ChannelInfo2(((ChannelInfo) channel).getVid());
			info.setTitle(((ChannelInfo) channel).getTitle());
			channel = info;
		}
		Serializable video = intent.getSerializableExtra("videoPlayer_Video");
		Uri data = intent.getData();

		if (download instanceof DownloadInfo) {
			videoView.setDownloadItem((DownloadInfo) download, tag);
		} else if (live instanceof VideoItem) {
			VideoItem item = (VideoItem) live;
			LiveInfo info = new LiveInfo();
			info.title = item.getTitle();
			info.date = item.getLiveDate();
			info.startTime = item.getStartTime();
			info.setEndTime(item.getEndTime());
			videoView.setVideoItem(info, tag, null);
			videoView.getPlayItem().liveVideo = item;
		} else if (live instanceof LiveVideo) {
			LiveInfo info = new LiveInfo();
			info.title = ((LiveVideo) live).getTitle();
			videoView.setVideoItem(info, tag, null);
			videoView.getPlayItem().live = (LiveVideo) live;
		} else if (channel instanceof ChannelInfo2 || video instanceof VideoInfo) {
			videoView.setChannelItem(channel instanceof ChannelInfo2 ? (ChannelInfo2) channel : null,
					video instanceof VideoInfo ? (VideoInfo) video : null, tag, null);
		} else if (data != null) {
			videoView.setPlayUri(data, tag);
		} else {
			Logger.warn("player: nothing to play");
			activity.findViewById(R.id.player_error).setVisibility(View.VISIBLE);
			return;
		}
		PlayItem item = videoView.getPlayItem();
		item.viewFrom = viewFrom;
		// The extra holds seconds, as the old player page read it: 90 starts at 90000 ms.
		int position = intent.getIntExtra("play_position", 0);
		if (position > 0) {
			videoView.setSeekPosition(position * 1000);
		}
		// No ad SDK is linked: no ad shows before the video.
		videoView.setAdState(false);
		videoView.playCurrent();
		controller.update();
	}

	public void onHostStart() {
		if (controller != null && videoView != null && videoView.getActivity() != null) {
			controller.update();
		}
	}

	public void onHostResume() {
		if (videoView != null && videoView.getActivity() != null) {
			videoView.onActivityResume();
		}
	}

	public void onHostPause() {
		if (videoView != null && videoView.getActivity() != null) {
			videoView.onActivityPause();
		}
	}

	public void onHostStop() {
		if (videoView != null) {
			videoView.onActivityStop();
		}
	}

	public void onHostDestroy() {
		if (videoView != null && videoView.getActivity() != null) {
			videoView.stopPlay(true);
			videoView.release();
		}
	}

	/** A volume key: the info line shows the volume once the key has changed it. */
	public void onVolumeKeyPressed() {
		if (videoView == null) {
			return;
		}
		videoView.post(new Runnable() {
			@Override
			public void run() {
				Context context = videoView.getContext();
				AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
				int percent = max <= 0 ? 0 : volume * 100 / max;
				videoView.setInfoText(context.getString(R.string.pad_player_volume, percent));
			}
		});
	}

	// ---- what the view tells the page ----

	@Override
	public void onPlayVideo(VideoInfo video) {
		controller.update();
	}

	@Override
	public void onPlayLive(LiveInfo live) {
		controller.update();
	}

	@Override
	public void onChangeLive(LiveInfo live) {
		videoView.playVideoItem(live);
	}

	@Override
	public void onPlayNext(VideoInfo video) {
		PlayItem item = videoView.getPlayItem();
		videoView.setChannelItem(videoView.getChannelInfo(), video, item == null ? null : item.tag,
				item == null ? null : item.extraTag);
		videoView.playCurrent();
	}

	@Override
	public void onStateChanged(int state) {
		controller.update();
	}

	@Override
	public void onStartPlay() {
		controller.update();
	}

	/** At the end the next video plays when there is one; otherwise the page closes. */
	@Override
	public boolean interceptPlayEnd() {
		PlayItem item = videoView.getPlayItem();
		if ((item != null && item.getNextVideo() != null) || (videoView.getPlayerProvider() != null && videoView.getPlayerProvider().hasNext())
				|| videoView.getDownloadHelper() != null) {
			return videoView.playLocalOrDefault();
		}
		Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
		return true;
	}
}
