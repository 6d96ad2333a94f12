/*
 * Answers the player controller's PlayerCallback queries and commands by reading and driving the
 * owning fragment's state. Most methods branch on fragment.dlnaActive: while casting they go to
 * dmcWorker, otherwise to the local videoView. The dmcWorker duration and position are multiplied
 * by 1000, and seek positions are divided by 1000 before they reach it. The class also runs the
 * danmu reply flow: showDanmuInputDialog builds the dialog and attaches ReplyButtonListener and
 * ReplyDismissListener. Those two listeners share replyText and lastReplyTime with this class.
 */
package com.zalnera.androidphone.layout;

import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.danmu.DanmuAPI;
import com.zalnera.androidphone.ui.detail.layout.ReplyDialogFactory;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;
import com.zalnera.androidphone.ui.share.ShareInfo;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.PlayerCallback;
import com.zalnera.androidphone.utils.PageLinkRouter;

import java.util.ArrayList;
import java.util.List;

class VideoPlayerControlAdapter implements PlayerCallback {

	final VideoPlayerFragment fragment;
	/**
	 * Draft left in the reply box when the dialog was last dismissed; ReplyDismissListener sets it
	 * and the next dialog puts it back.
	 */
	String replyText;
	/**
	 * elapsedRealtime of the last successful danmu send, which ReplyButtonListener checks for its
	 * 10-second limit; it stays 0 until the first send.
	 */
	long lastReplyTime;

	VideoPlayerControlAdapter(VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean isPlaybackReady() {
		// While casting, the controls count as ready whatever the local player's state is.
		return fragment.dlnaActive ? true : fragment.videoView.isInPlaybackState();
	}

	@Override
	public PlayItem getPlayItem() {
		return fragment.videoView.getPlayItem();
	}

	@Override
	public void disconnectDmc() {
		if (fragment.dlnaActive)
			fragment.resetDlna();
	}

	@Override
	public void exitDmc() {
		if (fragment.dlnaActive) {
			fragment.fallbackDlnaStop();
			fragment.resetControls();
		}
	}

	@Override
	public void onControllerShown() {
		if (fragment.callback != null)
			fragment.callback.onControllerShown();
	}

	@Override
	public void onControllerHidden() {
		// The hidden event is passed on only when the local player is missing or not visible,
		// there is no controller, or the full detail is showing; otherwise the callback is not
		// told.
		if (fragment.callback != null && (fragment.videoView == null || fragment.videoView.getVisibility() != View.VISIBLE || fragment.playerController == null || fragment.isShowingFullDetail())) {
			fragment.callback.onControllerHidden();
		}
	}

	@Override
	public String getDmcDeviceName() {
		return fragment.dlnaActive ? fragment.dmcWorker.getDeviceName() : null;
	}

	@Override
	public int getBufferPercentage() {
		// 0 until a player instance exists.
		return fragment.videoView.player != null ? fragment.videoView.player.getBufferPercentage() : 0;
	}

	@Override
	public boolean isVideoReady() {
		return fragment.videoView.isInPlaybackState();
	}

	@Override
	public String getDmcTitle() {
		return fragment.dlnaActive && fragment.dmcWorker != null ? fragment.dmcWorker.getTitle() : null;
	}

	@Override
	public String getFromTag() {
		return String.valueOf(fragment.viewFrom);
	}

	@Override
	public void showDanmuInputDialog() {
		// An open dialog is left as it is, so a second tap does not stack another on top.
		if (fragment.tipDialog != null && fragment.tipDialog.isShowing()) {
			return;
		}
		if (fragment.activity == null) {
			return;
		}
		// A user who is not signed in is asked to sign in and gets no dialog.
		if (!AccountPreferences.getLogin(fragment.appContext)) {
			ChannelDetailHelper.promptLogin(fragment.activity, null, null, 14);
			return;
		}
		// Only build a new dialog while playback is set up; otherwise show the existing one
		if (fragment.danmuSender == null || !fragment.videoView.isInPlaybackState()) {
			if (fragment.tipDialog != null) {
				fragment.tipDialog.show();
			}
			return;
		}
		// Captured before pausing so ReplyDismissListener knows whether to resume: it resumes only
		// if playback was running and not paused by the user.
		boolean notPlaying = !fragment.videoView.isPlaying();
		boolean paused = fragment.playerController.isPausedByUser();
		// 暂停
		if (!notPlaying && !paused) {
			fragment.videoView.pause();
		}
		// A fresh dialog is built each time; text from the old one survives only through
		// replyText.
		fragment.tipDialog = ReplyDialogFactory.createReplyDialog(fragment.activity);
		// Restores the draft and its counter against the 50-character limit, e.g. a 12-character
		// draft shows 12/50.
		if (!TextUtils.isEmpty(replyText)) {
			((TextView) fragment.tipDialog.findViewById(R.id.reply_edit)).setText(replyText);
			((TextView) fragment.tipDialog.findViewById(R.id.reply_edit_size_hint)).setText(replyText.length() + "/50");
		} else {
			((TextView) fragment.tipDialog.findViewById(R.id.reply_edit_size_hint)).setText("0/50");
		}
		// Both listeners hold this adapter and so read and write replyText and lastReplyTime
		// through it.
		fragment.tipDialog.findViewById(R.id.replybtn).setOnClickListener(new ReplyButtonListener(this));
		fragment.tipDialog.setOnDismissListener(new ReplyDismissListener(this, notPlaying, paused));
		fragment.tipDialog.show();
	}

	@Override
	public void onReserved() {
	}

	@Override
	public List<DownloadInfo> getDownloadedEpisodes() {
		// Returns null when the current item is not a download; otherwise returns a list, which is
		// empty if the query finds nothing or fails at once.
		if (fragment.videoView.getPlayItem() == null) {
			return null;
		}
		if (fragment.videoView.getPlayItem().downloadInfo == null) {
			return null;
		}
		DownloadInfo videoIn = fragment.videoView.getPlayItem().downloadInfo;
		List<DownloadInfo> result = new ArrayList<DownloadInfo>();
		Cursor c = null;
		try {
			c = DownloadHelper.getDownloadPlayItemCursor(videoIn.channelType, videoIn.channelVid, fragment.appContext);
			// Reads rows from the first until past the last; an exception stops early and is
			// logged, and the rows collected so far are still returned.
			c.moveToFirst();
			while (!c.isAfterLast()) {
				result.add(DownloadHelper.parseCursorToDownloadInfo(c));
				c.moveToNext();
			}
		} catch (Exception e) {
			LogUtils.error("err get download videos->" + e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}

	@Override
	public boolean isScreenLocked() {
		// The lock only applies in full mode; the flag stays set when leaving full mode, so it
		// takes effect again on return.
		return fragment.screenLocked && fragment.playerController != null && fragment.playerController.isFullMode();
	}

	@Override
	public void toggleScreenLock() {
		// Flips the flag in any mode; isScreenLocked decides whether it applies.
		fragment.screenLocked = !fragment.screenLocked;
	}

	@Override
	public boolean isPlayCompleted() {
		return fragment.videoView == null ? false : fragment.isCompleted();
	}

	@Override
	public boolean isFullScreenOnly() {
		// Full screen is forced only for a VR video when the user setting also asks for it.
		return fragment.isVrVideo && PlayerSettings.getVrFullscreenOnly(fragment.appContext);
	}

	@Override
	public void performBack() {
		if (fragment.activity != null && !fragment.activity.isFinishing()) {
			fragment.activity.onBackPressed();
		}
	}

	@Override
	public boolean isPlaylistMode() {
		return fragment.isPlayListMode();
	}

	@Override
	public ChannelVideoView$LocalPlayItem getLocalPlayItem() {
		return fragment.videoView.getLocalPlayItem();
	}

	@Override
	public boolean isOfflinePlay() {
		return fragment.videoView.isFilePlayItem();
	}

	@Override
	public boolean isSportsVideo() {
		PlayItem playItem = fragment.videoView.getPlayItem();
		// Needs both a VOD video and the sports flag; a live sports item has no video and returns
		// false.
		if (playItem != null && playItem.video != null && playItem.isSports) {
			return true;
		}
		return false;
	}

	@Override
	public List<Commentator> getCommentators() {
		return fragment.videoView.getPlayItem() == null ? null : fragment.videoView.getPlayItem().commentators;
	}

	@Override
	public boolean isLiveTimeShift() {
		// A non-zero live seek time means the live stream is being watched from an earlier point.
		return fragment.videoView.getLiveSeekTime() != 0;
	}

	@Override
	public int getPlayType() {
		return fragment.videoView.playerMode;
	}

	@Override
	public void setQuality(int i) {
		// While casting, the level goes to the remote device with no VIP check.
		if (fragment.dlnaActive) {
			fragment.dmcWorker.setDeviceQuality(i);
		} else {
			//未开通会员 则toast  并开启会员详情页
			if (i == 3 && !AccountManager.isVip(fragment.getContext())) {
				ChannelDetailToastUtil.showCustomToast(fragment.getContext(), "快开通会员享受吧~", 0, true);
				// Opens the VIP page through a native link; fromvid comes from the VOD video, else
				// from the live video, and is left off the link when it is 0.
				Module$DlistItem dListItem = new Module$DlistItem();
				dListItem.target = "native";
				long fromvid = 0;
				if (fragment.videoView != null) {
					if (fragment.videoView.getVideo() != null) {
						fromvid = fragment.videoView.getVideo().getVid();
					} else {
						if (fragment.videoView.getLiveVideo() != null) {
							fromvid = fragment.videoView.getLiveVideo().getVid();
						}
					}
				}
				dListItem.link = "pptv://page/api/popup/myvip?aid=1080pdownload";
				if (fromvid != 0) {
					dListItem.link += "&fromvid=" + fromvid;
				}
				PageLinkRouter.handleNativeItem(fragment.getContext(), dListItem, 0);
			} else {
				// Level 4 is sent to the player as 3; any other level is passed as given, e.g. 2
				// stays 2.
				fragment.videoView.switchFt(i == 4 ? 3 : i);
			}

		}
	}

	@Override
	public void seekTo(int position, boolean isReplace) {
		if (fragment.playerController != null) {
			fragment.playerController.setHeaderVisible(false);
		}
		if (fragment.dlnaActive) {
			// The remote device seeks in whole seconds, e.g. 90500 ms becomes 90.
			fragment.dmcWorker.seekTo(position / 1000);
		} else {
			fragment.videoView.seekTo(position, isReplace);
		}
		// Danmu moves to the same position whether playing locally or casting.
		if (fragment.danmuView != null) {
			fragment.danmuView.seekTo((long) position);
		}
	}

	@Override
	public void playVideo(Video v) {
		if (fragment.dlnaActive) {
			fragment.dmcWorker.playVideo(v);
		} else if (fragment.playbackAllowed) {
			// A video that has not started yet only shows a countdown toast.
			if (v != null && !v.isVideoBegin()) {
				ChannelDetailHelper.showCountdownToast(fragment.appContext, v.olt);
				return;
			}
			// The request is first stored as pending. If canPlayNow refuses, dialogPlay and
			// pendingVideo stay set; otherwise they are cleared and the video plays now.
			fragment.dialogPlay = VideoPlayerFragment$DialogPlay.PLAY_VIDEO;
			fragment.pendingVideo = v;
			if (fragment.canPlayNow()) {
				fragment.dialogPlay = VideoPlayerFragment$DialogPlay.PLAY;
				fragment.pendingVideo = null;
				fragment.videoView.playVideoWithCheck(v);
			}
		} else if (fragment.playerController.isFullMode()) {
			setControllerMode(MediaControllerBase.ControllerMode.HALF);
		}
	}

	@Override
	public void playDownload(DownloadInfo info) {
		// Ignored when there is no current play item, as well as for a null view or info.
		if (fragment.videoView == null || info == null || fragment.videoView.getPlayItem() == null) {
			return;
		}
		if (fragment.dlnaActive) {
			// While casting, the item is set on the local view first so dmcWorker receives the
			// PlayItem built from it.
			fragment.videoView.setPlayItem(info, "" + fragment.viewFrom);
			fragment.dmcWorker.setPlayItem(fragment.videoView.getPlayItem());
		} else {
			fragment.videoView.playDownload(info);
		}
	}

	@Override
	public void setDanmuSwitch(DanmuAPI.DanmuSwitch danmuSwitch) {
		fragment.playerController.setDanmuConfig(danmuSwitch);
		// Any state other than ON releases the danmu.
		if (danmuSwitch == DanmuAPI.DanmuSwitch.ON) {
			fragment.startDanmu();
		} else {
			fragment.releaseDanmu();
		}
	}

	@Override
	public void setControllerMode(MediaControllerBase.ControllerMode mode) {
		if (fragment.callback != null) {
			fragment.callback.onControllerModeChanged(mode);
		}
	}

	@Override
	public void switchCommentator(Commentator c) {
		// Nothing happens without a commentator or live video, or when the commentator's vid is
		// already playing.
		if (c == null) {
			return;
		}
		if (fragment.videoView.getLiveVideo() == null) {
			return;
		}
		long vid = c.videoId;
		if (fragment.videoView.getLiveVideo().getVid() == vid) {
			return;
		}
		// Stops the current stream, then reuses the same LiveVideo with the commentator's vid;
		// programPay 0 marks it as free.
		fragment.videoView.stopPlayback(true);
		PlayItem playItem = fragment.videoView.getPlayItem();
		// With a play item, the updated live video goes through setPlayItem and play; without one,
		// playLive starts it from the live video alone.
		if (playItem != null) {
			LiveList.LiveVideo liveVideo = fragment.videoView.getLiveVideo();
			liveVideo.setVid(vid);
			liveVideo.setFreeInfo(c.programPay == 0);
			playItem.liveVideo = liveVideo;
			fragment.setPlayItem(playItem);
			fragment.play();
			fragment.resetControls();
		} else {
			LiveList.LiveVideo liveVideo = fragment.videoView.getLiveVideo();
			liveVideo.setVid(vid);
			liveVideo.setFreeInfo(c.programPay == 0);
			fragment.playLive(liveVideo, fragment.viewFrom, null);
			fragment.resetControls();
		}
		AccountManager.reportEvent(fragment.appContext, "competition_live_vv", "competition_live_vv_" + c.summaryId);
	}

	@Override
	public void connectDevice(RenderDevice device) {
		fragment.castToDevice(device);
	}

	@Override
	public void playFileUri(String uri) {
		if (uri == null) {
			return;
		}
		// While casting, the uri is set on the current item and handed to dmcWorker; with no item
		// nothing happens.
		if (fragment.dlnaActive) {
			if (fragment.videoView.getPlayItem() != null) {
				PlayItem playItem = fragment.videoView.getPlayItem();
				playItem.fileUri = uri;
				fragment.dmcWorker.setPlayItem(playItem);
			}
		} else {
			fragment.videoView.playUriWithViewFrom(Uri.parse(uri), "" + fragment.viewFrom);
		}
	}

	@Override
	public void setDanmuSingleLine(boolean switchOpen) {
		if (fragment.danmuView != null) {
			fragment.danmuView.setDanmuSingleLine(switchOpen);
		}
		// The setting is saved whether or not a danmu view exists.
		PlayerSettings.setDanmuSingle(fragment.appContext, switchOpen);

	}

	@Override
	public boolean isVod() {
		// While casting, dmcWorker decides; locally, VOD means the item has a video.
		return fragment.dlnaActive ? fragment.dmcWorker.hasVideo() : (fragment.videoView.getPlayItem() != null && fragment.videoView.getPlayItem().video != null);
	}

	@Override
	public boolean isVrMode() {
		return fragment.isVrVideo;
	}

	@Override
	public boolean toggleVrDoubleScreen() {
		if (fragment.vrSurfaceView == null) {
			// Without a VR surface nothing toggles, and the saved setting is returned unchanged.
			return PlayerSettings.getVrDoubleScreen(fragment.appContext);
		} else {
			// Flips the view and the setting together and returns the new state, so on becomes off
			// and returns false.
			boolean isOpen = fragment.vrSurfaceView.isDoubleScreen();
			fragment.vrSurfaceView.setDoubleScreen(!isOpen);
			PlayerSettings.setVrDoubleScreen(fragment.appContext, !isOpen);
			return isOpen ? false : true;
		}
	}

	@Override
	public boolean isDummyVideoSet() {
		PlayItem item = fragment.videoView.getPlayItem();
		return item == null ? false : item.isDummyVideoSet();
	}

	@Override
	public List<Video> getDummyVideoSet() {
		PlayItem item = fragment.videoView.getPlayItem();
		return item == null ? null : item.getDummyVideoSet();
	}

	@Override
	public boolean isAudioMode() {
		return fragment.audioMode;
	}

	@Override
	public boolean isFansLive() {
		return getLiveVideo() == null ? false : getLiveVideo().isFansLive;
	}

	@Override
	public List<VideoEx> getRelatedVideos() {
		return fragment.callback != null ? fragment.callback.getVideoList() : null;
	}

	@Override
	public boolean toggleVrGyro() {
		if (fragment.vrSurfaceView == null) {
			return PlayerSettings.getVrOpenGyro(fragment.appContext);
		} else {
			boolean isOpen = fragment.vrSurfaceView.isGyroEnabled();
			fragment.vrSurfaceView.setGyroEnabled(!isOpen);
			// Touch is turned on exactly when the gyro is turned off and off when it is turned on,
			// so only one of them drives the view at a time.
			fragment.vrSurfaceView.setTouchEnabled(isOpen);
			PlayerSettings.setVrOpenGyro(fragment.appContext, !isOpen);
			return isOpen ? false : true;
		}
	}

	@Override
	public void onReservedValue(int i) {

	}

	@Override
	public void setDanmuPosition(int i) {
		if (fragment.danmuView != null) {
			fragment.danmuView.setDanmuPosition(i);
		}
		PlayerSettings.setDanmuPos(fragment.appContext, i);
	}

	@Override
	public void setScreenType(int screenType) {
		if (!fragment.dlnaActive) {
			fragment.videoView.setScreenType(screenType);
		}
	}

	@Override
	public void setVolume(int volume, boolean allowMute) {
		if (fragment.dlnaActive) {
			fragment.dmcWorker.setVolume(volume);
		} else {
			// Locally, a volume above 0 is used as given. 0 or below becomes 1 unless allowMute is
			// set, in which case it is 0; e.g. -2 with allowMute false sets 1.
			if(volume > 0) {
				fragment.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
			} else {
				if(!allowMute) {
					fragment.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
				} else {
					fragment.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
				}
			}
		}
	}

	@Override
	public void onControllerEvent(int event) {
		if (fragment.callback != null) {
			// Every controller event reaches the callback as a definition change.
			fragment.callback.onDefinitionChanged(event);
		}
	}

	@Override
	public void updateProgressHint(int value) {
		if (fragment.playerController != null) {
			// Progress hint is shown against the duration from getDuration, so it is in the same
			// units during casting.
			fragment.playerController.setProgress(value, getDuration());
		}
	}

	@Override
	public void setDanmuAlpha(int alpha) {
		// Clamped to 0..255, e.g. 300 becomes 255 and -5 becomes 0.
		if (alpha < 0) {
			alpha = 0;
		} else if (alpha > 255) {
			alpha = 255;
		}
		if (fragment.danmuView != null) {
			fragment.danmuView.setDanmuAlpha(alpha);
		}
	}

	@Override
	public boolean isFilePlay() {
		// While casting, dmcWorker decides; locally, it needs an item that reports file play.
		return fragment.dlnaActive ? fragment.dmcWorker.isFilePlay() : (fragment.videoView.getPlayItem() != null && fragment.videoView.getPlayItem().isFilePlay());
	}

	@Override
	public boolean isLive() {
		return fragment.dlnaActive ? fragment.dmcWorker.isLive() : (fragment.videoView.getPlayItem() != null && fragment.videoView.getPlayItem().liveVideo != null);
	}

	@Override
	public long getVid() {
		return fragment.dlnaActive ? fragment.dmcWorker.getVid() : (fragment.videoView.getVideo() != null ? fragment.videoView.getVideo().getVid() : 0);
	}

	@Override
	public int getDuration() {
		// The remote duration is multiplied by 1000, e.g. 120 becomes 120000; getCurrentPosition
		// scales the remote position the same way.
		return fragment.dlnaActive ? fragment.dmcWorker.duration * 1000 : fragment.videoView.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		return fragment.dlnaActive ? fragment.dmcWorker.position * 1000 : fragment.videoView.getCurrentPosition();
	}

	@Override
	public boolean isPlayerEnabled() {
		return fragment.enabled;
	}

	@Override
	public void exitPlayer() {
		fragment.finishActivity();
		BipManager.getInstance(fragment.appContext).setReferPage();
	}

	@Override
	public ChannelDetailInfo getChannelDetailInfo() {
		// Prefers the callback's detail. Otherwise it falls back to the video view's channel info
		// only when that is a ChannelDetailInfo, and returns null if not.
		if (fragment.callback != null && fragment.callback.getChannelDetail() != null) {
			LogUtils.error("~~~~####1 use 1");
			return fragment.callback.getChannelDetail();
		}
		ChannelInfo channelInfo = fragment.videoView.getChannelInfo();
		if (channelInfo instanceof ChannelDetailInfo) {
			LogUtils.error("~~~~####2 use 2");
			return (ChannelDetailInfo) channelInfo;
		}
		return null;
	}

	@Override
	public boolean hasChannelDetailInfo() {
		// Looks only at the callback, not at the video view's channel info that
		// getChannelDetailInfo also tries.
		return fragment.callback != null && fragment.callback.getChannelDetail() != null;
	}

	@Override
	public Video getVideo() {
		return fragment.videoView.getVideo();
	}

	@Override
	public LiveList.LiveVideo getLiveVideo() {
		return fragment.videoView.getLiveVideo();
	}

	@Override
	public void onControllerClosed() {
		if (fragment.callback != null) {
			fragment.callback.onPlayStopped();
		}
	}

	@Override
	public BoxPlay2 getBoxPlay() {
		return fragment.dlnaActive ? fragment.dmcWorker.getBoxPlay() : fragment.videoView.getBoxPlay();
	}

	@Override
	public boolean isAdShowing() {
		return fragment.videoView.isAdPlaying();
	}

	@Override
	public boolean isTrialPlay() {
		// Casting never reports trial play.
		return fragment.dlnaActive ? false : fragment.videoView.isTryWatch();
	}

	@Override
	public boolean isTrialEnded() {
		// The trial counts as ended when the player is in trial mode and not playing.
		return fragment.dlnaActive ? false : fragment.videoView.isTryWatch() && !fragment.videoView.getIsPlaying();
	}

	@Override
	public long getLiveStartTime() {
		return fragment.videoView.getLiveStartTime();
	}

	@Override
	public long getServerTime() {
		return fragment.videoView.getSvrTime();
	}

	@Override
	public String getPlayLink() {
		return fragment.videoView.getVideoUrl();
	}

	@Override
	public void pause() {
		if (fragment.dlnaActive) {
			fragment.dmcWorker.pause();
			return;
		}
		// The audio-mode animation is stopped only while the audio view is visible and the
		// animation is running.
		if (fragment.audioMode && fragment.audioView.getVisibility() == View.VISIBLE && fragment.audioAnimation.isRunning()) {
			fragment.audioAnimation.stop();
		}
		fragment.videoView.pause();
		// In full mode a second ad is played after pausing.
		if (fragment.playerController.isFullMode()) {
			fragment.videoView.playSecondAd();
		}
	}

	@Override
	public void resume() {
		// The audio-mode animation restarts before resuming, both locally and while casting.
		if (fragment.audioMode && fragment.audioView.getVisibility() == View.VISIBLE && !fragment.audioAnimation.isRunning()) {
			fragment.audioAnimation.start();
		}
		if (fragment.dlnaActive) {
			fragment.dmcWorker.startPlayback();
		} else {
			fragment.videoView.resume();
		}
	}

	@Override
	public void playNext() {
		if (fragment.dlnaActive) {
			fragment.dmcWorker.playNextVideo();
		} else if (fragment.playbackAllowed) {
			fragment.dialogPlay = VideoPlayerFragment$DialogPlay.PLAY_NEXT;
			if (fragment.canPlayNow()) {
				fragment.dialogPlay = VideoPlayerFragment$DialogPlay.PLAY;
				fragment.videoView.playNext();
			}
		}
	}

	@Override
	public boolean hasNext() {
		return fragment.dlnaActive ? fragment.dmcWorker.hasNextVideo() : fragment.videoView.hasNext();
	}

	@Override
	public boolean isPlaying() {
		// While casting, any state other than stopped counts as playing.
		return fragment.dlnaActive ? !fragment.dmcWorker.isStopped() : fragment.videoView.isPlaying();
	}

	@Override
	public int getCurrentQuality() {
		return fragment.dlnaActive ? fragment.dmcWorker.getFt() : fragment.videoView.getCurrentQuality();

	}


	@Override
	public String getDlnaDeviceUuid() {
		return fragment.getDlnaDeviceUuid();
	}

	/**
	 * 0 while the live programme is on air (or a channel stream, which has no times); 1 before it
	 * starts or after it ends, by the server time.
	 */
	@Override
	public int getLiveStatus() {
		long start = fragment.videoView.getLiveStartTime();
		long end = fragment.videoView.getLiveEndTime();
		long now = fragment.videoView.getSvrTime();
		// With start 1000 and end 2000, a server time of 1500 gives 0, and 999 or 2000 gives 1; a
		// start or end of 0 gives 0.
		return start > 0 && end > 0 && (now < start || now >= end) ? 1 : 0;
	}

	@Override
	public long getMaxTimeShift() {
		// The time-shift limit is the video view's duration.
		return fragment.videoView.getDuration();
	}

	@Override
	public long getReplayDuration() {
		return fragment.videoView.liveDuration;
	}

	@Override
	public boolean isReplay() {
		return fragment.videoView.isLiveTimeShifted();
	}

	@Override
	public boolean isLiveVideo() {
		LiveList.LiveVideo liveVideo = getLiveVideo();
		// A live video with an empty start time does not count.
		return liveVideo != null && !TextUtils.isEmpty(liveVideo.startTime);
	}

	@Override
	public void handlePlayClick() {
		// Goes through this adapter's own pause and resume, so both the casting and
		// audio-animation branches apply.
		if (isPlaying()) {
			pause();
		} else {
			resume();
		}
	}

	@Override
	public boolean isRemotePlay() {
		return fragment.dlnaActive;
	}

	/** The audio-only (radio) play shows the plain bar. */
	@Override
	public boolean isSimpleMode() {
		return fragment.audioMode;
	}

	@Override
	public boolean isSingleVideo() {
		PlayItem item = fragment.videoView.getPlayItem();
		// True with no item, no set, or a set of 0 or 1 videos.
		return item == null || item.getDummyVideoSet() == null || item.getDummyVideoSet().size() <= 1;
	}

	@Override
	public void onDlnaClick() {
		fragment.playerController.showDlnaPanel();
	}

	/** The favourite button shows the new state. */
	@Override
	public void onFavoriteChanged() {
		fragment.playerController.refreshControls();
	}

	@Override
	public void reportAdError(int errorCode) {
		fragment.reportAdError(errorCode);
	}

	/** The playing video and its programme; null for live, local and cast plays. */
	@Override
	public ShareInfo getShareInfo() {
		Video video = fragment.videoView.getVideo();
		ChannelInfo channel = fragment.videoView.getChannelInfo();
		if (fragment.dlnaActive || video == null || fragment.videoView.isFilePlayItem()) {
			return null;
		}
		// Both vids are narrowed to int, and a missing channel gives 0.
		return new ShareInfo((int) video.getVid(), channel == null ? 0 : (int) channel.getVid());
	}

	/** Sharing goes ahead at once for a signed-in user; others sign in to the platform first. */
	@Override
	public boolean isAuthorized() {
		return AccountPreferences.getLogin(fragment.appContext);
	}
}
