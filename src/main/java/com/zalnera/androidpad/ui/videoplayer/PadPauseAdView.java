/*
 * Pause-time variant of the player ad view: it reuses the parent's inflation wiring, then hides
 * the overlay and the countdown label and lays the ad content out centred with fixed side margins.
 */
package com.zalnera.androidpad.ui.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.android.util.DensityUtil;
import com.zalnera.androidpad.R;

public class PadPauseAdView extends PadPlayerAdView {
	private RelativeLayout pauseAdLayout;

	public PadPauseAdView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after super.onFinishInflate, because overlayView and adView are only looked up
		// there and would still be null before it.
		initPauseViews();
	}

	private void initPauseViews() {
		pauseAdLayout = (RelativeLayout) findViewById(R.id.ad_layout_webview);

		overlayView.setVisibility(View.GONE);
		adView.adLabel.setVisibility(View.GONE);

		layoutAdView();
	}

	/**
	 * Centers the ad view with horizontal margins.
	 */
	private void layoutAdView() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// 110 dp on each side, converted against the activity's density (for example 220 px at
		// density 2.0), while FILL_PARENT still takes the full height; -1 is RelativeLayout.TRUE,
		// so the rule is switched on.
		layoutParams.leftMargin = DensityUtil.dip2px(activity, 110.0);
		layoutParams.rightMargin = DensityUtil.dip2px(activity, 110.0);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		adView.setLayoutParams(layoutParams);
	}
}
