package com.zalnera.androidpad.ui.ad;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The ad page's links: a programme link ("vod://", "live://") plays it; web links open in the
 * page, with the loading dialog while they load.
 */
class DetailWebViewClient extends WebViewClient {

	private final PlayerAdWebDetailActivity activity;

	DetailWebViewClient(PlayerAdWebDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return activity.handleLink(url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.showProgress();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.hideProgress();
	}
}
