/*
 * Base screen for sign-in in a web view. It sets up the web view with its own WebViewClient and
 * WebChromeClient, plus a title bar with a back button and a spinner dialog. Subclasses call
 * super.onCreate first, then setTitleText and loadUrl, and implement handleRedirect. showProgress
 * and hideProgress only post messages 0 and 1 to the handler rather than touching the dialog
 * themselves.
 */
package com.zalnera.androidpad.ui.share;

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
	public WebView webView;
	boolean paused;
	ProgressDialog progressDialog;
	private TextView titleView;
	/**
	 * Receives the 0 and 1 messages sent by showProgress and hideProgress.
	 */
	private Handler handler = new ItemClickListener(this);
	
	private WebViewClient webViewClient = new DeleteConfirmListener(this);
	
	private WebChromeClient chromeClient = new ThumbnailLoader(this);
	
	protected abstract boolean handleRedirect(String url);
	
	protected void showProgress() {
		handler.sendEmptyMessage(0);
	}
	
	/**
	 * Default hook that claims no URL; subclasses may override it.
	 */
	protected boolean interceptUrl(String url) {
		return false;
	}
	
	public void hideProgress() {
		handler.sendEmptyMessage(1);
	}
	
	/**
	 * Skipped once the activity is finishing, so a late call does not load into a closing screen.
	 */
	protected void loadUrl(String url) {
		if (!isFinishing()) {
			webView.loadUrl(url);
		}
	}
	
	/**
	 * titleView is only assigned in onCreate, so this must be called after super.onCreate.
	 */
	protected void setTitleText(String title) {
		titleView.setText(title);
	}
	
	public void onClick(View view) {
		if (view.getId() == R.id.title_with_back_btn) {
			finish();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.web_view_activity);
		webView = (WebView) findViewById(R.id.web_view);
		
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		// Scripts are allowed, but form data and passwords are not saved and the cache is
		// bypassed, so each page load goes to the network.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(chromeClient);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setSavePassword(false);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.loading_please_wait));
		
		titleView = (TextView) findViewById(R.id.title_with_back_tv);
		findViewById(R.id.title_with_back_btn).setOnClickListener(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen rather than stepping back through the web view's history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}	
	
	@Override
	protected void onPause() {
		super.onPause();
		// The spinner is dismissed whenever the screen leaves the foreground; paused records that
		// state until onResume clears it.
		paused = true;
		progressDialog.dismiss();
		if (isFinishing()) {
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
	}
}
