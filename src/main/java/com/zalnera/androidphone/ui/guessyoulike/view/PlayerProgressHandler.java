/*
 * Drives a once-per-second tick (message 1) and shows a countdown toast (message 4). While the
 * view is playing, each tick feeds the position or buffer time to MediaSDK, checks whether the
 * position has reached the end point, and pauses try-watch playback once the free time is used.
 * The tick re-posts itself whether or not the view is playing, so one message 1 keeps the loop
 * going until it is removed.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.ui.videoplayer.PlayItem$PLAYMODE;
import com.zalnera.androidphone.ui.videoplayer.logic.ToastHelper;
import com.zalnera.sdk.MediaSDK;

class PlayerProgressHandler extends Handler {
	final ChannelTextureView view;
	/**
	 * Position and buffer time seen at the previous tick, and how many ticks in a row both stayed
	 * the same.
	 */
	private int lastPosition;
	private int lastBufferTime;
	private int stuckCount;

	PlayerProgressHandler(ChannelTextureView v) {
		view = v;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (view.isPlayingState()) {
				int curTime = view.getCurrentPosition();
				if (view.playItem != null
						&& (view.playItem.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_CHANNEL
								|| view.playItem.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_DOWNLOADINFO)) {
					if (view.isHttpMp4) {
						try {
							MediaSDK.setCurPlayerTime(curTime);
						} catch (Throwable e) {
							LogUtils.error(e.toString(), e);
						}
					} else if (view.isDacLive() && !view.canSeekBack() && !view.isDefaultPlayer() &&
					           !view.useFallbackPlayer) {
						try {
							int bufferTime = view.getM3u8BuffingTime();
							
							// neither buffer nor position moved: count it as stuck
							if (lastBufferTime == bufferTime && lastPosition == curTime) {
								stuckCount++;
							} else {
								stuckCount = 0;
							}
							
							// After more than three unchanged ticks in a row, for example the
							// fourth tick with the same buffer time and position, the buffer time
							// is reported as 0 instead.
							if (stuckCount > 3) {
								MediaSDK.setPlayerBufferTime(0);
								LogUtils.error("~~~block here~~~");
							} else {
								MediaSDK.setPlayerBufferTime(bufferTime);
							}
							
							LogUtils.info("~~~bufferTime->" + bufferTime);
							lastPosition = curTime;
							lastBufferTime = bufferTime;
						} catch (Throwable e) {
							LogUtils.error("error in video view" + e);
						}
					}

					// The end point is in seconds, taken from the box play data or from the second
					// entry of the download's section times; 0 means there is none.
					int end = 0;
					if (view.boxPlay != null) {
						end = view.boxPlay.getEndTime();
					} else if (view.playItem.downloadInfo != null) {
						int[] ts = view.getSectionTimes(view.playItem.downloadInfo.videoId);
						if (ts != null && ts.length >= 2) {
							end = ts[1];
						}
					}

					// curTime is in milliseconds, so with end 1500 the check fires once curTime
					// reaches 1500000.
					if (end > 0 && end <= curTime / 1000) {
						if (PlayerSettings
								.getSkip(view.getContext())) {
							ToastHelper.makeToast(view.getContext().getString(
									R.string.player_message_skipend),
									view.getContext());
							view.playNext();
						} else if (!view.skipEndTipShown) {
							// Without the skip setting, the hint toast is shown only once, guarded
							// by skipEndTipShown.
							view.skipEndTipShown = true;
							ToastHelper
									.makeToast(
											view.getContext()
													.getString(
															R.string.player_message_skipendinsetting),
											view.getContext());
						}
					}

					// A try-watch item with no price info stops at once; otherwise playback pauses
					// when the position in seconds reaches the free time.
					if (view.playItem.isTryWatch
							&& (view.playItem.channelPriceInfo == null || curTime / 1000 >= view.playItem.channelPriceInfo.getFreeTime())
							&& view.isPlayingState()) {
						view.pause();
						view.stateChangeListener.onTryWatchFinished();
					}
				} else if (view.canSeekBack() && view.playItem.isTryWatch
							&& (view.playItem.livePriceInfo == null || curTime / 1000 >= view.playItem.livePriceInfo.getFreeTime())
							&& view.isPlayingState()) {
						view.pause();
						view.stateChangeListener.onTryWatchFinished();
				}
			}
			this.sendMessageDelayed(obtainMessage(1), 1000);
			break;
		case 4:
			// msg.obj is turned into a string and parsed as the offset shown by the countdown
			// toast.
			long offsetTime = ParseUtil
					.parseLong(msg.obj + "");
			ChannelDetailHelper.showCountdownToast(
					view.getContext(), offsetTime);
			break;
		}
	}
}
