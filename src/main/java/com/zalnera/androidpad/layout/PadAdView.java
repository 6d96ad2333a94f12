package com.zalnera.androidpad.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.ad.common.model.AdInfo;
import com.zalnera.android.ad.common.model.AdState;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ad.player.AdEventListener;
import com.zalnera.androidpad.ad.player.AdStatsListener;

/**
 * The content of the player's ad (PadPlayerAdView): the ad picture, the countdown label and the
 * skip button (@id/ad_view_button). showAd puts the ad up and marks it playing; showErrorView takes
 * it down (skipped, over or failed) and marks it idle.
 */
public class PadAdView extends RelativeLayout {

	public ImageView adImage;

	public TextView adLabel;

	private AdInfo adInfo;

	public PadAdView(Context context) {
		this(context, null);
	}

	public PadAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		adImage = new ImageView(context);
		adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(adImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		Button skip = new Button(context);
		skip.setId(R.id.ad_view_button);
		skip.setText(R.string.pad_ad_skip);
		LayoutParams skipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		skipParams.addRule(ALIGN_PARENT_TOP);
		skipParams.addRule(ALIGN_PARENT_RIGHT);
		addView(skip, skipParams);

		adLabel = new TextView(context);
		adLabel.setGravity(Gravity.CENTER);
		LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelParams.addRule(ALIGN_PARENT_TOP);
		labelParams.addRule(LEFT_OF, R.id.ad_view_button);
		addView(adLabel, labelParams);
	}

	/** The listeners are PadPlayerAdView's to call; the content keeps the ad's state in info. */
	public void setListeners(AdInfo info, AdEventListener listener, AdStatsListener stats) {
		adInfo = info;
	}

	public void showAd() {
		if (adInfo != null) {
			adInfo.state = AdState.PLAYING;
		}
		adImage.setVisibility(View.VISIBLE);
		adLabel.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
	}

	public void showErrorView() {
		if (adInfo != null) {
			adInfo.state = AdState.IDLE;
		}
		adImage.setVisibility(View.GONE);
		adLabel.setText("");
		setVisibility(View.GONE);
	}
}
