/*
 * Base screen for web-based logins. onCreate inflates the layout and sets up the WebView with
 * JavaScript on, no cache and no saved form data or passwords. It also installs the web and chrome
 * client helpers, a loading ProgressDialog and the cancel button. Subclasses must call
 * super.onCreate before setTitleText or loadPage, because both use views created there, and they
 * decide URL handling through interceptUrl. The cancel button and the back key both finish the
 * activity rather than navigating web history.
 */
package com.zalnera.androidphone.ui.share;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;

public abstract class OAuthActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	public WebView webView;
	protected abstract boolean interceptUrl(String param);

	/**
	 * Each helper is built with this activity. Being field initializers, they exist before
	 * onCreate runs.
	 */
	private Handler handler = new OAuthHandler(this);

	private WebViewClient webViewClient = new OAuthWebViewClient(this);

	private WebChromeClient webChromeClient = new OAuthChromeClient(this);

	/**
	 * Package-private, so same-package classes can reach the dialog; onPause dismisses it.
	 */
	ProgressDialog progressDialog;

	/**
	 * True between onPause and onResume.
	 */
	boolean paused;

	protected void showProgress() {
		this.handler.sendEmptyMessage(0);
	}

	public void hideProgress() {
		this.handler.sendEmptyMessage(1);
	}

	protected boolean shouldOverrideUrl(String callback) {
		return false;
	}

	/**
	 * Does nothing once the activity is finishing, so a subclass that called finish() earlier in
	 * onCreate does not start a load.
	 */
	protected void loadPage(String url) {
		if (!isFinishing()) {
			webView.loadUrl(url);
		}
	}

	protected void setTitleText(String text) {
		titleView.setText(text);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.share_oauth_cancel) {
			finish();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.share_oauth_activity);

		this.webView = ((WebView) findViewById(R.id.oauth_webview));
		this.webView.setScrollBarStyle(0);
		WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(true);

		this.webView.setWebViewClient(this.webViewClient);
		this.webView.setWebChromeClient(this.webChromeClient);
		settings.setSaveFormData(false);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setSavePassword(false);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(0);
		progressDialog.setMessage(this.getString(R.string.loading));
		titleView = (TextView)findViewById(R.id.share_oauth_title);
		findViewById(R.id.share_oauth_cancel).setOnClickListener(this);
	}
	
	/**
	 * Back always closes the screen and is consumed; other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onPause() {
		super.onPause();
		paused = true;
		progressDialog.dismiss();
		if (isFinishing()){
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
	}

}
