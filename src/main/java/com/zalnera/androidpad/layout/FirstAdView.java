/*
 * Shows a full-size ad image with a skip button and a countdown, configured from XML attributes,
 * and times the ad on a background thread. The constructor reads the attributes and picks the ad
 * file name, then onFinishInflate inflates the layout and sizes the image by position.
 * AdCountDownThread reads and writes countDown, countDownTotal, showAd and handler on the view. It
 * posts a tick every second, sends start and end tracking for the first ad item, and finally
 * messages handler.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.ad.AdData;
import com.zalnera.android.ad.AdLoader;
import com.zalnera.android.ad.AdStatSender;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ad.report.AdReporter;
import com.zalnera.androidpad.ui.FirstActivity;
import com.zalnera.androidpad.utils.DacUtils;

import java.lang.ref.WeakReference;


public class FirstAdView extends RelativeLayout {

	public static class AD_TYPE {
        public static int TYPE_FIRST_AD = 1001;
        public static int TYPE_VIDEO_AD = 1002;
    }

	/**
	 * Needs both adView and adViewRef pointing at the same view before run starts, because run
	 * reads through each of them.
	 */
	public static class AdCountDownThread extends Thread {
		AdData adInfo;
		FirstAdView adView;
		WeakReference<FirstAdView> adViewRef;
		private boolean running = true;

		@Override
		public void run() {
			try {
				adViewRef.get().countDown = adViewRef.get().countDownTotal;
				// Positions 500005 and 500052 load the ad data from the file named by adFileName.
				// Any other position uses an AdData stored earlier as the view's tag, and adInfo
				// stays null if there is none.
				if (adView.adPosition.equals("500005") || adView.adPosition.equals("500052")) {
					adInfo = AdLoader.getInstance(adView.context)
							.readAdData(adView.adFileName);
				} else {
					Object tag = adViewRef.get().getTag();
					if (tag != null)
						adInfo = (AdData) tag;
				}

				// With countDownTotal 3 the loop runs for countDown 3, 2, 1 and 0, so it posts
				// four ticks over about four seconds before handler is notified.
				while (adViewRef.get().countDown >= 0 && running) {

					try {
						adViewRef.get().countDownText
								.post(new CountDownTask(this));
						if(adViewRef.get().showAd && adInfo != null && adInfo.getItems() != null && adInfo.getItems().get(0) != null) {
							// Start tracking fires only on the first tick, while countDown still
							// equals countDownTotal, and only if the first item has a start URL.
							// End tracking fires on the tick where countDown is 1, one tick before
							// the last.
							if (adViewRef.get().countDown == adViewRef.get().countDownTotal && adInfo.getItems().get(0).startDacUrl != null) {
								new AdStatSender(adViewRef.get().getContext(), adInfo.getTrackingInfo(), "&act=0")
								.start();
								String dac = DacUtils.buildDacUrl(adInfo.getItems().get(0).startDacUrl, adView.context);
								AdReporter.send(adView.context, dac, adInfo.getDacInfo().type);
								Logger.debug("devuser 发送start dac:" + dac);
							} else if(adViewRef.get().countDown == 1 && adInfo != null && adInfo.getItems().get(0).endDacUrl != null) {
								new AdStatSender(adViewRef.get().getContext(), adInfo.getTrackingInfo(), "&act=1")
								.start();
								String dac = DacUtils.buildDacUrl(adInfo.getItems().get(0).endDacUrl, adView.context);
								AdReporter.send(adView.context, dac, adInfo.getDacInfo().type);
								Logger.debug("devuser 发送end dac:" + dac);
							}
						}
						// If the sleep is interrupted, the decrement is skipped, the error is
						// logged and the same tick repeats.
						Thread.sleep(1000L);
						adViewRef.get().countDown -= 1;
					} catch (InterruptedException e) {
						Logger.error(e.toString(), e);
					}
				}

				// Message 10 is sent only after the loop ends normally. An exception anywhere in
				// run is logged and skips this message.
				if (adViewRef.get().handler != null)
					adViewRef.get().handler.sendEmptyMessage(10);
			} catch(Exception e) {
				Logger.error(e.toString());
			}
		}

	}

	public static class AdPlayRecord {
	}

	public ImageView adImage;

	private View countView;

	private RelativeLayout overlayLayout;

	private boolean paused = false;
	public volatile boolean playing = false;
	private volatile int playState = 0;
	String adPosition = "";
	private String adKey = "";
	boolean showAd = true;
	private boolean showSkip = false;
	private boolean showCount = false;
	String adFileName;
	public long startTime = -1;
	public long endTime = -1;
	public boolean adPlayed = false;

	Handler handler;
	public Button skipButton;
	public AudioManager audioManager;
	public int streamVolume;

	Context context;

	public volatile boolean skippable = true;

	private FirstActivity activity;

	private boolean adStarted = false;

	public volatile int adType = 0;

	public volatile boolean isPaused = false;

	public boolean isShown = false;

	int countDownTotal = 3;
	int countDown = countDownTotal;

	TextView countDownText;

	public FirstAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.FirstAdView);
		// Attributes are read by index in the order of the FirstAdView styleable; showAd, showSkip
		// and showCount default to true.
		adKey = typedArray.getString(0);
		adPosition = typedArray.getString(1);
		showAd = typedArray.getBoolean(2, true);
		showSkip = (typedArray.getBoolean(3, true));
		showCount = (typedArray.getBoolean(4, true));
		typedArray.recycle();
		// Every other position appends itself to the name, so position 300003 reads
		// videoplayerAdfile300003.
		if(adPosition.equals("500005")) {
			adFileName = "pptvAdfile";
		} else 
			adFileName = "videoplayerAdfile" + adPosition;
	}

	private void initViews() {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.ads_impression, this);

		adImage = (ImageView) findViewById(R.id.ads_impression_image);
		adImage.setClickable(true);
		if (adPosition.equals("500005")) {
			// At this position the hosting context must be a FirstActivity, or the cast fails.
			// Image clicks go to AdClickListener2.
			activity = (FirstActivity) context;
			// MATCH_PARENT for both dimensions.
			int h = RelativeLayout.LayoutParams.MATCH_PARENT;
			int w = RelativeLayout.LayoutParams.MATCH_PARENT;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
			adImage.setLayoutParams(lp);
			adImage.setScaleType(ImageView.ScaleType.FIT_XY);

			adImage.setOnClickListener(new AdClickListener2(this));
		} 
		else if (adPosition.equals("300003")) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			lp.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
			adImage.setLayoutParams(lp);
			adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			lp.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
			adImage.setLayoutParams(lp);
			adImage.setScaleType(ImageView.ScaleType.FIT_XY);
		}

		countDownText = (TextView) findViewById(R.id.ads_impression_ad_count_down);
		skipButton = (Button) findViewById(R.id.ads_impression_ad_skip);
		countView = findViewById(R.id.ads_impression_ad_count);

		// GONE rather than INVISIBLE means a hidden skip button or countdown takes no space. The
		// overlay always starts hidden.
		skipButton.setVisibility(showSkip ? VISIBLE : GONE);
		countView.setVisibility(showCount ? VISIBLE : GONE);

		overlayLayout = (RelativeLayout) findViewById(R.id.ads_impression_adsv);
		overlayLayout.setVisibility(View.GONE);

		audioManager = (AudioManager) getContext().getSystemService(
				Context.AUDIO_SERVICE);
		streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		initViews();
	}

}
