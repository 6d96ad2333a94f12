package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the Tencent X5 web view (not served): the system web view does the work. */
public class WebView extends android.webkit.WebView {

	public WebView(Context context) {
		super(context);
	}

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
