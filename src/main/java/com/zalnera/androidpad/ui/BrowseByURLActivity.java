/*
 * Shows the page named by the launching intent's "url" extra in a WebView with JavaScript enabled.
 * Progress is driven by messages posted to BrowseHandler: showProgress sends what 0 and
 * hideProgress sends what 1. The web and chrome clients get a reference to this activity. The back
 * key walks the WebView history before leaving, and every pause dismisses the dialog and sets
 * paused.
 */
package com.zalnera.androidpad.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;

public class BrowseByURLActivity extends BaseActivity implements
		View.OnClickListener {
	
	ProgressDialog progressDialog;
	boolean paused = false;

	WebView webView;

	private WebViewClient webViewClient = new BrowseWebViewClient(this);
	
	private WebChromeClient webChromeClient = new BrowseWebChromeClient(this);
	
	private Handler handler = new BrowseHandler(this);
	
	protected void showProgress() {
		handler.sendEmptyMessage(0);
	}

	protected void hideProgress() {
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_back) {
			finish();
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView; requesting them afterwards
		// throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		this.setContentView(R.layout.webview);

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.home_pptvLitePager_mainPage));
		Bundle bundle = getIntent().getExtras();
		// Requires the intent to carry extras with a "url" string; getExtras returns null when
		// there are none.
		String url = bundle.getString("url");

		webView = (WebView) findViewById(R.id.wv);

		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);

		// Sent before loadUrl so the dialog request is queued before the first page starts
		// loading.
		showProgress();
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// While history exists, back goes to the previous page and the key is consumed by
		// returning true; otherwise default handling applies, which normally finishes the
		// activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			Logger.e("webView.getOriginalUrl():" + webView.getOriginalUrl());
			
			webView.goBack();

		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The dialog is dismissed on every pause, not only when finishing.
		paused = true;
		progressDialog.dismiss();
		if (isFinishing()) {
			
		}
	}
}
