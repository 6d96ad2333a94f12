/*
 * Shows the app start ad from the first material of the current AdInfo as an image or a video,
 * with a circular skip and countdown control. startAd queues message 3 after 3000 ms,
 * checkMaterial posts message 4, and showAd picks the media branch. The image branch starts a
 * Timer that runs a StartPageAdTimerTask every countdownPeriod ms, with its seconds taken from the
 * ad's time. The video branch shows a cover, queues message 10, and leaves playback to its
 * prepared, completion and error listeners. cancelCountdown stops both the task and the timer, and
 * reset drops them, so the next countdown builds new ones.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.ad.MaterialMode;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

import java.util.Timer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class StartPageAdView extends PageAdView {
	/**
	 * The period in milliseconds passed to Timer.schedule, so the task runs ten times a second.
	 */
	static int countdownPeriod = 100;
	private Timer countdownTimer;
	private StartPageAdTimerTask countdownTask;
	TextView skipText;
	private ImageView adImage;
	private View countdownWrapper;
	ImageView videoCover;

	VideoView adVideo;

	public StartPageAdView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Posts the countdown update to the activity's UI thread; activity must be non-null here.
	 */
	void updateCountdown(int loopTimes, int second) {
		activity.runOnUiThread(new StartPageAdCountdownTask(this, second,
				loopTimes));
	}

	/**
	 * Caps the ad's time at 15 seconds, e.g. "20" gives 15 and "5" gives 5, and copies it into
	 * both totalSeconds and closeAtSeconds. It does nothing while countdownTask is null, so
	 * setAndStartCountDown creates the task first.
	 */
	private void setCountdownSeconds(AdInfo adInfo) {
		final int MAX_TIME = 15;
		if (countdownTask != null) {
			String t = adInfo.getTime();
			int time = ParseUtil.parseInt(t, 3);
			if (time > MAX_TIME) {
				time = MAX_TIME;
			}
			countdownTask.totalSeconds = time;
			countdownTask.closeAtSeconds = time;
		}
	}

	/**
	 * Must run in the constructor, because showAd and reset use these views without a null check.
	 */
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.start_ad_view, this, true);
		adImage = (ImageView) findViewById(R.id.ad_image);
		adVideo = (VideoView) findViewById(R.id.ad_video);
		skipText = (TextView) findViewById(R.id.ad_circle_skip_text);
		countdownWrapper = findViewById(R.id.ad_circle_countdown_wraper);
		videoCover = (ImageView) findViewById(R.id.ad_video_cover);
	}

	@Override
	protected int getAdTotalLoop() {
		return 1;
	}

	@Override
	protected void onAdStart() {
	}

	@Override
	protected void onAdEnd() {
		// Stops the countdown before the video so that no further countdown updates are posted
		// after the ad ends.
		cancelCountdown();
		if (adVideo != null) {
			adVideo.stopPlayback();
		}
	}

	@Override
	protected void onAdClose() {
		// Message 8 goes to uiHandler only when it is set.
		if (uiHandler != null) {
			uiHandler.sendEmptyMessage(8);
		}
	}

	@Override
	public boolean startAd() {
		if (super.startAd()) {
			// Message 3 is delayed 3000 ms and carries adIndex.
			handler.sendMessageDelayed(handler.obtainMessage(3, adIndex, 0), 3000L);
			return true;
		}
		return false;
	}

	@Override
	protected boolean checkMaterial() {
		// Message 4 is posted only when the base material check passes.
		if (super.checkMaterial()) {
			handler.sendMessage(handler.obtainMessage(4, adIndex,
					0, null));
			return true;
		}
		return false;
	}

	@Override
	protected boolean showAd() {
		if (super.showAd()) {
			AdInfo info = adDataManager.getCurrentAd();
			if (info == null) {
				handler.sendMessage(handler.obtainMessage(10, adIndex, 0,
						null));
			} else {
				AdMaterial material = info.getMaterialList().get(0);
				String localFile = material.localPath;
				int mode = material.mtrMode;
				// In the image branch, the countdown wrapper gets a click listener, the image gets
				// a jump listener, and the countdown starts only after the bitmap decodes.
				if (mode == MaterialMode.IMAGE) {
					countdownWrapper
							.setOnClickListener(new StartPageAdClickListener(this));
					Bitmap bitmap = AdUtils.getBitmapByLocalPath(
							context, localFile);
					if (bitmap != null) {
						adImage.setVisibility(View.VISIBLE);
						adVideo.setVisibility(View.GONE);
						adImage.setImageBitmap(bitmap);
						adImage.setOnClickListener(new StartPageAdJumpListener(
								this));
						setAndStartCountDown(info);
					} else {
						handler.sendMessage(handler.obtainMessage(10,
								adIndex, 0, null));
					}
				} else if (mode == MaterialMode.VIDEO) {
					// In the video branch, the countdown wrapper gets a close listener instead,
					// and the parent view is made visible.
					countdownWrapper
							.setOnClickListener(new StartPageAdCloseListener(
									this));
					skipText.setText("跳过");
					adImage.setVisibility(View.GONE);
					adVideo.setVisibility(View.VISIBLE);
					View layout = (View) getParent();
					if (layout != null) {
						layout.setVisibility(View.VISIBLE);
					}

					// The cover uses the cached start logo when its download record has mControl 3
					// and the file decodes; otherwise it is filled with plain white.
					String logo = ConfigUtil
							.getAppStartLogo(context);
					boolean needPlaceHolder = true;
					if (!TextUtils.isEmpty(logo)) {
						String fileName = AdUtils
								.getMtrFileCacheName(logo);
						DownloadInfo downloadInfo = DownloadHelper
								.getAdDownloadInfoByName(context, fileName);
						if (downloadInfo != null
								&& downloadInfo.mControl == 3) {
							Bitmap bitmap = AdUtils
									.getBitmapByLocalPath(context,
											downloadInfo.mFileName);
							if (bitmap != null) {
								videoCover.setImageBitmap(bitmap);
								needPlaceHolder = false;
							}
						}
					}
					if (needPlaceHolder) {
						videoCover.setImageDrawable(new ColorDrawable(
								Color.WHITE));
					}

					videoCover.setVisibility(View.VISIBLE);
					// Message 10 is queued for 3000 ms later, before the video source is set,
					// whatever the later prepare result.
					handler.sendMessageDelayed(
							handler.obtainMessage(10,
									adIndex, 0, null), 3000L);
					adVideo.setOnPreparedListener(new StartPageAdPreparedListener(this, info));
					adVideo.setOnCompletionListener(new StartPageAdCompletionListener(this));
					adVideo.setOnErrorListener(new StartPageAdErrorListener(this));

					if (!TextUtils.isEmpty(localFile)) {
						adVideo.setVideoPath("file://" + localFile);
						LogUtils.info("adlog: play video: "
								+ "file://" + localFile);
					} else {
						adVideo.setVideoURI(Uri.parse(material.getSrc()));
						LogUtils.info("adlog: play video: "
								+ material.getSrc());
					}
				} else {
					handler.sendMessage(handler.obtainMessage(10,
							adIndex, 0, null));
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean reset() {
		// Timer and task are dropped only when the base reset succeeds, yet the method returns
		// true in both cases.
		if (super.reset()) {
			countdownTimer = null;
			countdownTask = null;
			videoCover.setVisibility(View.GONE);
		}
		return true;
	}
	
	/**
	 * Opens the first material's link in a web view, and cancels the countdown only when isEnded()
	 * reports true.
	 */
	@Override
	protected void showAdContent() {
		String link = adDataManager.getCurrentAd().getMaterialList().get(0).getLink();
		if (!TextUtils.isEmpty(link)) {
			showWebAd( link, true);
			if (isEnded()) {
				cancelCountdown();
			}
		}
	}

	/**
	 * A cancelled java.util.Timer cannot schedule again, so both references are nulled to make
	 * setAndStartCountDown build a fresh timer and task.
	 */
	private void cancelCountdown() {
		if (countdownTask != null) {
			countdownTask.pause();
			countdownTask = null;
		}
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer.purge();
			countdownTimer = null;
		}
	}

	/**
	 * Held while an existing task is reset and given new seconds.
	 */
	volatile Lock lock = new ReentrantLock();
	protected void setAndStartCountDown(AdInfo info) {
		// The first call, or any call after cancel or reset, makes a new timer and task that run
		// at once and then every countdownPeriod ms. Later calls reuse the running task under the
		// lock.
		if (countdownTimer == null || countdownTask == null) {
			countdownTimer = new Timer();
			countdownTask = new StartPageAdTimerTask(this);
			setCountdownSeconds(info);
			countdownTimer.schedule(countdownTask, 0L, countdownPeriod);
		} else {
			lock.lock();
			try {
				countdownTask.reset();
				setCountdownSeconds(info);
			} finally {
				lock.unlock();
			}
		}
	}
}
