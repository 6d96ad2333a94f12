/*
 * Hosts a player ad inside a RelativeLayout. After inflation it wires clicks on the overlay, the
 * layout itself, the ad image and the skip button, and creates an AdWebView for ad details.
 * bindAdData must supply the AdInfo and listeners before anything else has effect. loadAdResources
 * then sends every tracking URL through AdReporter and opens the first click URL in the web view.
 * A click while the ad is PLAYING hides it, fires the end callbacks and logs a skip event; any
 * other click pauses. resumeAd and pauseAd flip the playing flag and tell the callback only while
 * the ad is PLAYING.
 */
package com.zalnera.androidpad.ui.videoplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zalnera.android.ad.common.model.AdClickItem;
import com.zalnera.android.ad.common.model.AdInfo;
import com.zalnera.android.ad.common.model.AdState;
import com.zalnera.android.ad.common.model.AdTrackItem;
import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ad.player.AdEventListener;
import com.zalnera.androidpad.ad.player.AdStatsListener;
import com.zalnera.androidpad.ad.report.AdReporter;
import com.zalnera.androidpad.layout.AdWebView;
import com.zalnera.androidpad.layout.AdWebView$OnClickAdDetailListener;
import com.zalnera.androidpad.layout.PadAdView;

import java.util.List;

public class PadPlayerAdView extends RelativeLayout {

	protected PadAdView adView;

	private AdWebView webView;

	protected Activity activity;

	public Button skipButton;

	public View overlayView;
	
	AdEventListener adCallback;
	
	private AdStatsListener statsCallback;
	
	private AdWebView$OnClickAdDetailListener adDetailListener;
	
	/**
	 * Volatile, so a write from resumeAd or pauseAd is seen at once by other threads; it changes
	 * even when no callback fires.
	 */
	public volatile boolean playing = false;

	private AdInfo adInfo;
	
	Dialog dialog;

	public PadPlayerAdView(Context context, AttributeSet attr) {
		super(context, attr);
		// The cast needs the inflating context to be an Activity, or it throws ClassCastException;
		// the activity is later used for the web view, statistics and tracking reports.
		activity = (Activity) context;
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		overlayView = this.findViewById(R.id.ad_view_overlay);

		overlayView.setClickable(true);
		overlayView.setOnClickListener(overlayClickListener);
		
		adView = (PadAdView) findViewById(R.id.ad_player_content);
		
		// The root shares the overlay listener, so a tap on any uncovered part of the layout acts
		// like a tap on the overlay.
		this.setOnClickListener(overlayClickListener);

		skipButton = (Button) adView.findViewById(R.id.ad_view_button);
		skipButton.setOnClickListener(skipClickListener);

		adView.adImage.setOnClickListener(overlayClickListener);
		
		initWebView();
	}

	private final View.OnClickListener skipClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Order: the ad is swapped out of view first, then both listeners learn it ended, then
			// the skip is counted.
			hideAd();
			
			notifyAdEnded();

			reportSkipAd();
		}
	};
	

	
private void initWebView() {
		
		// web view to show the ad details
		webView = new AdWebView(activity);
		webView.setPlayerAdListener(new WebViewCallback(this));
		
		// default handler for clicks on the ad details
		setAdDetailListener(new AdDismissListener(this));
	}

	/**
	 * 上报用户跳广告
	 */
	
	private void reportSkipAd() {
		StatisticsAgent.onEvent(activity, "player_skip_ad");
	}
	
	final void resumeAd() {
		playing  = true;
		// The flag is set first and unconditionally; the callback fires only when an ad is bound,
		// its state is PLAYING and a callback is set.
		if( adInfo != null && adInfo.state==AdState.PLAYING && adCallback != null) {
			adCallback.onAdResumed();
		}
		
	}

	/**
	 * 通知广告暂停
	 */
	final void pauseAd() {
		playing = false;
		if(adInfo != null && adInfo.state == AdState.PLAYING && adCallback != null) {
			adCallback.onAdPaused();
		}
	}

	final void release() {
	}
	
	final void loadAdResources() {
		// Returns quietly until onFinishInflate has bound adView and bindAdData has supplied
		// adInfo.
		if(adView == null || adInfo == null) {
			return;
		}
		
		List<AdClickItem> clicks = adInfo.clickItems;
		List<AdTrackItem> trackers = adInfo.trackItems;
		
		String adUrl = null;
		if( clicks != null && !clicks.isEmpty() ) {
			
			// just load the first ad html
			adUrl = clicks.get(0).getUrl();
			
		}
		
		// Each tracker URL is sent once per call, each with the same adInfo.trackingInfo; a null
		// or empty list sends nothing.
		if( trackers != null && !trackers.isEmpty() ) {
			for (int i = 0; i < trackers.size(); i++) {
				AdTrackItem adTrackItem = trackers.get(i);
				String urlTarcker =  adTrackItem.getUrl();
				AdReporter.send(activity, urlTarcker, adInfo.trackingInfo);
			}
		}
		
		// With no click items, or an empty first URL, the web view is not touched; the detail
		// listener is AdDismissListener unless setAdDetailListener replaced it.
		if( adUrl != null && !adUrl.equalsIgnoreCase("")) {
			webView.handleUrl(adUrl, adDetailListener);
		}
		
	}

	public void closeAd() {
		adView.showAd();
	}

	public void setCountdown(int second) {
		// Shows the bare number, for example 5 gives "5".
		adView.adLabel.setText("" + second );
	}
	
	public void bindAdData(AdInfo info, AdEventListener callback, AdStatsListener statsListener) {
		adInfo = info;
		adCallback = callback;
		statsCallback = statsListener;
		// The stats listener is kept here too, so notifyAdEnded can reach it directly.
		adView.setListeners(info, callback, statsCallback);
	}

	public void setAdDetailListener(AdWebView$OnClickAdDetailListener listener) {
		adDetailListener =listener;
	}
	
	public void notifyAdShown(AdWebView source) {
		if (source != null && adCallback != null) {
			adCallback.onWebViewShown(source);
		}
	}
	
	public void hideAd() {
		adView.showErrorView();
	}
	
	public void notifyAdHidden(AdWebView source) {
		if (source != null && adCallback != null) {
			adCallback.onWebViewHidden(source);
		}
	}
	
	public void notifyAdEnded() {
		
		// The two listeners are independent; either may be null and the other is still told.
		if (adCallback != null) {
			adCallback.onAdEnded();
		}
		
		if (statsCallback != null) {
			statsCallback.onAdEnded();
		}
	}

	private final View.OnClickListener  overlayClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Clicks do nothing until bindAdData has run.
			if(adInfo == null) {
				return;
			}
			
			if( adInfo.state == AdState.PLAYING) {			
				hideAd();
				notifyAdEnded();
				reportSkipAd();
			} else {
				pauseAd();
			}
		}
	};

	

}
