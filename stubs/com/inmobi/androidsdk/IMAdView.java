package com.inmobi.androidsdk;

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

	private k listener;

	/** The screen that hears the banner. */
	public void a(k listener) {
		this.listener = listener;
	}

	/** Asks for an ad: none comes, so the view hides and its listener hears it. */
	public void a(m request) {
		setVisibility(GONE);
		if (listener != null) listener.a();
	}
}
