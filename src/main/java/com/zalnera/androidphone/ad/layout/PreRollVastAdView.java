/*
 * Builds a pre-roll VAST ad overlay from a layout and keeps it hidden until showAd has media
 * ready, then drives it through VastAdView's lifecycle hooks. The constructor inflates the layout
 * and wires the click listeners, initAd copies the request's screen mode into controlState, and
 * showAd reads the current ad from vastManager, sets which controls show from adUi, applies mute,
 * shows a decoded image or resumes the player's video, and starts the countdown. muteEnabled is
 * shared state: setAdMute ANDs it into the ad's mute flag, and onAdStopped, resetFinishCount and
 * reset set it back to true. playNextAd picks between login, posting message 9, a sports page or a
 * VIP popup from live state, login and a config flag.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.listener.AdLoadCallback;
import com.zalnera.android.ad.listener.AdStateListener;
import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.ad.vast.bip.AdErrorLog;
import com.zalnera.android.ad.vast.model.AdUi;
import com.zalnera.android.ad.vast.model.PlayMode;
import com.zalnera.android.ad.vast.model.VastAdInfo;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.ClickThrough;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.MediaControllerBase.ControllerMode;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsTicketHelper;
import com.zalnera.androidphone.utils.PageLinkRouter;

import java.util.List;

public class PreRollVastAdView extends VastAdView {
	/**
	 * Kept from the constructor and used for inflating, decoding bitmaps, opening the sports page
	 * and routing the VIP popup link.
	 */
	Context context;
	/**
	 * Starts true and is ANDed into VastAdInfo.mute by setAdMute, so while it is false no ad is
	 * treated as muted; the stop and reset paths set it back to true.
	 */
	boolean muteEnabled = true;

	public PreRollVastAdView(Context context) {
		super(context);
		this.context = context;
		// Must run in the constructor, because every later method dereferences the view and audio
		// fields that playBackupAd fills.
		playBackupAd();
	}

	private void playBackupAd() {
		LayoutInflater flater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		flater.inflate(R.layout.vastad_preroll_layout, this);
		// Starts hidden; showAd makes the view visible only after its image or video branch has
		// succeeded.
		this.setVisibility(View.GONE);

		// setAdMute, playNextAd, onAdStopped and resetFinishCount all call this manager without a
		// null check.
		audioManager = (AudioManager) getContext().getSystemService(
				Context.AUDIO_SERVICE);
		adImage = (ImageView) findViewById(R.id.image_ad);
		backButton = findViewById(R.id.ad_back_btn);
		voiceButton = (ImageView) findViewById(R.id.ad_voice_btn);
		skipText = (TextView) findViewById(R.id.ad_skip_text);
		skipButton = findViewById(R.id.ad_skip_btn);
		detailButton = findViewById(R.id.ad_detail_btn);
		screenSwitchButton = (ImageView) findViewById(R.id.ad_screen_switch);

		voiceButton.setOnClickListener(new PreRollMuteClickListener(this));
		skipText.setOnClickListener(new PreRollCloseClickListener(this));
		backButton.setOnClickListener(new PreRollSkipClickListener(this));
		screenSwitchButton.setOnClickListener(new PreRollInfoClickListener(
				this));
		detailButton.setOnClickListener(new PreRollPlayClickListener(this));
		// The whole overlay gets a listener too, so taps that miss the buttons still reach a
		// handler.
		this.setOnClickListener(new PreRollReplayClickListener(this));
	}

	/**
	 * Decision table, for example: live and logged out starts login; live, logged in and skip
	 * disabled opens the sports page with vid, cid and -1; not live and logged out, or logged in
	 * with skip disabled, opens the VIP popup; logged in with skip enabled unmutes and posts
	 * message 9 in either case.
	 */
	final void playNextAd() {
		AccountManager
				.reportEvent(activity, "player_skip_ad");
		// A null player counts as not live, with cid and vid 0. The name isPlaying holds
		// videoPlayer.isLive().
		boolean isPlaying = videoPlayer == null ? false : videoPlayer.isLive();
		long cid = videoPlayer == null ? 0 : videoPlayer.getChannelId();
		long vid = videoPlayer == null ? 0 : videoPlayer.getVid();
		if (isPlaying) {
			if (!AccountPreferences.getLogin(getContext())) {
				// The listener carries vid and cid so the login result can act on the same
				// channel; an empty Bundle array is passed.
				PPTVAuth.login(getContext(), new VipLoginListener(this,
						vid, cid), new Bundle[] {});
			} else if (ConfigUtil
					.isSkipAdEnable(getContext())) {
				// Unmutes the music stream before leaving the ad, since setAdMute may have muted
				// it.
				audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
				uiHandler.sendEmptyMessage(9);
			} else {
				SportsTicketHelper.openSportsPage(context, vid, cid, -1);
			}
		} else {
			if (!AccountPreferences.getLogin(getContext())) {
				openVipPopup();
			} else if (ConfigUtil
					.isSkipAdEnable(getContext())) {
				audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
				uiHandler.sendEmptyMessage(9);
			} else {
				openVipPopup();
			}
		}
	}

	/**
	 * Builds a native page item for the VIP popup link; when controlState has a non-empty vid,
	 * e.g. 123, the link gains "&fromvid=123".
	 */
	private void openVipPopup() {
		Module$DlistItem data = new Module$DlistItem();
		data.target = "native";
		data.link = "appscheme://page/api/popup/myvip?aid=quguanggao";
		if (controlState != null && !TextUtils.isEmpty(controlState.getVid())) {
			data.link += "&fromvid=" + controlState.getVid();
		}
		PageLinkRouter.handleNativeItem(context, data, 0);
	}

	/**
	 * Only VIDEO ads are touched. info.mute is overwritten with info.mute && muteEnabled, e.g.
	 * mute true with muteEnabled false becomes false, and the voice icon is then set from the
	 * result: soundmax for true, soundless for false.
	 */
	final void setAdMute(VastAdInfo info) {
		if (info != null && info.playMode == PlayMode.VIDEO) {
			info.mute = info.mute && muteEnabled;
			LogUtils
					.info("adlog: set ad mute: " + info.mute);

			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, !info.mute);
			voiceButton
					.setImageResource(info.mute ? R.drawable.soundmax
							: R.drawable.soundless);
		}
	}

	/**
	 * NO_CONTROLS hides all six controls. Otherwise back, voice and skip show, screenMode 0 shows
	 * the detail button with the half-screen icon, any other value hides it with the full-screen
	 * icon, and canSwitchScreen decides whether the switch button shows; this branch needs a
	 * non-null controlState.
	 */
	private void setAdViewsByUI(int adUi) {
		if (adUi == AdUi.NO_CONTROLS) {
			backButton.setVisibility(View.GONE);
			voiceButton.setVisibility(View.GONE);
			skipText.setVisibility(View.GONE);
			skipButton.setVisibility(View.GONE);
			detailButton.setVisibility(View.GONE);
			screenSwitchButton.setVisibility(View.GONE);
		} else {
			backButton.setVisibility(View.VISIBLE);
			voiceButton.setVisibility(View.VISIBLE);
			skipButton.setVisibility(View.VISIBLE);
			skipText.setVisibility(View.VISIBLE);

			if (controlState.screenMode == 0) {
				detailButton.setVisibility(View.VISIBLE);
				screenSwitchButton.setImageResource(R.drawable.ad_screen_switch_half_btn);
			} else {
				detailButton.setVisibility(View.GONE);
				screenSwitchButton.setImageResource(R.drawable.ad_screen_switch_full_btn);
			}
			if (controlState.canSwitchScreen) {
				screenSwitchButton.setVisibility(View.VISIBLE);
			} else {
				screenSwitchButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Does nothing until the layout has been inflated. FULL maps to screenMode 0, matching initAd,
	 * and also shows the back button; any other mode sets screenMode 1 and leaves the back button
	 * as it was.
	 */
	public void setControllerMode(ControllerMode mode) {
		if (detailButton != null) {
			if (mode == ControllerMode.FULL) {
					detailButton.setVisibility(View.VISIBLE);
					screenSwitchButton.setImageResource(R.drawable.ad_screen_switch_half_btn);
					controlState.screenMode = 0;
					backButton.setVisibility(View.VISIBLE);
			} else {
				detailButton.setVisibility(View.GONE);
				screenSwitchButton.setImageResource(R.drawable.ad_screen_switch_full_btn);
				controlState.screenMode = 1;
			}
		}
	}

	/**
	 * The pre-roll runs a single loop.
	 */
	@Override
	protected int getAdTotalLoop() {
		return 1;
	}

	/**
	 * Posts the countdown update for loop l to the activity's UI thread; with no activity the
	 * update is dropped.
	 */
	@Override
	protected void onLoopAdvanced(int l) {
		if (activity != null) {
			activity.runOnUiThread(new PreRollCountdownTask(this, l));
		}
	}

	@Override
	protected void onAdPrepared() {
	}

	@Override
	protected void onAdStarted() {
	}

	/**
	 * Only the first click-through entry is used. When its URL is non-empty and clicks are not
	 * disabled, the web ad is shown and playback is paused.
	 */
	@Override
	protected void onAdPlaying() {
		VastAdInfo info = vastManager.getCurrentAd();
		if (info != null) {
			List<ClickThrough> clicks = info.videoClicks;
			String tUrl;
			if (clicks != null && !clicks.isEmpty()) {
				tUrl = clicks.get(0).getClickThroughUrl();
				if (!TextUtils.isEmpty(tUrl)) {
					if (!controlState.isClickDisabled()) {
						showWebAd(tUrl);
						pausePlayback();
					}
				}
			}
		}
	}

	/**
	 * Puts mute state back to its defaults so the next ad, or normal playback, does not inherit
	 * this ad's mute.
	 */
	@Override
	protected void onAdStopped() {
		muteEnabled = true;
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
	}

	/**
	 * Besides the mute defaults, this reset also hides the overlay.
	 */
	@Override
	protected void resetFinishCount() {
		this.setVisibility(View.GONE);
		muteEnabled = true;
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
	}

	@Override
	public boolean handleStatus(int status) {
		// The overlay is hidden only when the base class reports that it handled the status.
		if (super.handleStatus(status)) {
			this.setVisibility(View.GONE);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean initAd(AdRequest request, AdStateListener listener, AdLoadCallback callback) {
		if (super.initAd(request, listener, callback)) {
			// Any non-zero request mode maps to 1; for example, a screenMode of 2 becomes 1.
			if (request.screenMode == 0) {
				controlState.screenMode = 0;
			} else {
				controlState.screenMode = 1;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean showAd() {
		if (super.showAd()) {
			if (vastManager == null) {
				LogUtils.error("adlog: never happen, show ad can not be null");
				// Posts message 10 with no arguments and returns false even though the base showAd
				// succeeded.
				messageHandler.sendEmptyMessage(10);
				return false;
			}
			if (videoPlayer != null) {
				// The player is told the ad has begun before the current ad is inspected.
				videoPlayer.onAdBegin();
			}
			VastAdInfo info = vastManager.getCurrentAd();
			if (info != null) {
				setAdViewsByUI(info.adUi);
				setAdMute(info);
				// An image ad is shown only if its local file decodes to a bitmap.
				if (info.playMode == PlayMode.IMAGE) {
					String path = info.localPath;
					Bitmap bitmap = AdUtils.getBitmapByLocalPath(
							context, path);
					if (bitmap != null) {
						adImage.setVisibility(View.VISIBLE);
						adImage.setImageBitmap(bitmap);
					} else {
						// An image that cannot be decoded is reported as IMAGE_NOT_DOWNLOAD,
						// tagged with adIndex.
						AdErrorLog log = (AdErrorLog) createBipLog(true);
						log.setErrorType(AdErrorEnum.IMAGE_NOT_DOWNLOAD.val());
						messageHandler.sendMessage(messageHandler.obtainMessage(
								10, adIndex, 0, log));
						return false;
					}
				} else if (info.playMode == PlayMode.VIDEO) {
					// A video ad hides the image view and resumes the player to play it.
					adImage.setVisibility(View.GONE);
					if (videoPlayer != null) {
						videoPlayer.resumeVideo();
					}
				} else {
					// Any other play mode posts message 10 with adIndex and no payload, and the
					// view stays hidden.
					messageHandler.sendMessage(messageHandler.obtainMessage(10, adIndex, 0, null));
					return false;
				}
				// Becomes visible and starts the countdown only after a media branch has
				// succeeded.
				this.setVisibility(View.VISIBLE);
				setAndStartCountDown(info);
			} else {
				LogUtils.error("adlog: never happen, show ad can not be null");
				messageHandler.sendEmptyMessage(10);
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean reset() {
		// The mute default is restored only when the base reset succeeds.
		if (super.reset()) {
			muteEnabled = true;
			return true;
		}
		return false;
	}

	/**
	 * All of these view fields are filled by playBackupAd; skipText and detailButton are
	 * package-visible, so other classes in this package can reach them.
	 */
	private ImageView adImage;
	private View backButton;
	private ImageView voiceButton;
	TextView skipText;
	private AudioManager audioManager;
	private View skipButton;
	View detailButton;
	private ImageView screenSwitchButton;
}
