package com.inmobi.androidsdk;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the InMobi banner view (not served; the callers name its obfuscated methods): no ad
 * network here, so a request brings no ad and the view stays empty and hidden.
 */
public class IMAdView extends View {

	public IMAdView(Context context) {
		super(context);
	}

	public IMAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Ties the view to the screen that shows it. */
	public void a(Activity activity) {
	}

	/** Asks for an ad: none comes. */
	public void a(m request) {
		setVisibility(GONE);
	}
}
