/*
 * Runs a third-party login in a WebView whose app type comes from the "app_type" extra; without
 * one the activity finishes at once. shouldHandleUrl reports true for about:blank or for a return
 * URL carrying a parsable result, and starts the session login when the result's error code is
 * "0". Cookies are refused only for SINA while the page loads and are accepted again in onPause.
 */
package com.zalnera.androidpad.ui.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zalnera.android.data.passport.ThirdAppType;
import com.zalnera.android.data.passport.ThirdLoginManager;
import com.zalnera.android.data.passport.ThirdLoginResult;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.android.data.DataConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ThirdLoginWebAct extends BaseActivity {

	WebView webView;
	private ProgressDialog progressDialog;
	private String returnUrl;
	private WebViewClient webViewClient = new LoginWebViewClient(this);

	/**
	 * returnUrl is decoded from the same encoded value passed to buildLoginUrl, because
	 * shouldHandleUrl matches incoming URLs by that prefix.
	 */
	private void setupWebView(ThirdAppType appType) {
		this.webView.setWebViewClient(this.webViewClient);
		WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setAppCacheEnabled(false);
		settings.setSavePassword(false);
		if (ThirdAppType.SINA.equals(appType)) {
			CookieSyncManager.createInstance(this);
			CookieManager.getInstance().setAcceptCookie(false);
		}
		this.webView.loadUrl(ThirdLoginManager.buildLoginUrl(
				appType.getCode(), "aph",
				DataConfig.getChannel(), "http%3A%2F%2Faccount.example"));
		this.webView.setWebChromeClient(new LoginWebChromeClient(this));
		try {
			// UTF-8 is a charset every Java platform must support, so this catch is not expected
			// to run and returnUrl gets set.
			returnUrl = URLDecoder.decode("http%3A%2F%2Faccount.example", "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.login_now));
	}

	protected boolean shouldHandleUrl(String url) {
		Logger.e(url); 
		if ("about:blank".equals(url)) {
			return true;
		}

		// A return URL whose result has error code "0" starts ThirdLoginManager.login and shows no
		// toast; another code shows unknown_error and still returns true; an unparsable result
		// shows the same toast but returns false.
		boolean startsWithReturnUrl = !TextUtils.isEmpty(url)
				&& url.startsWith(this.returnUrl);
		if (startsWithReturnUrl) {
			ThirdLoginResult info = ThirdLoginManager.parseResult(url,
					this.returnUrl);
			String int_mesg = getString(R.string.unknown_error);
			if (info != null) {
				String err = info.errorCode;
				if ("0".equals(err)) {
					int_mesg = "";
					ThirdLoginManager.login(info,
							new ThirdLoginCallback(this), getApplicationContext());
				}
			} else {
				startsWithReturnUrl = false;
			}
			if (!TextUtils.isEmpty(int_mesg)) {
				Toast.makeText(this, int_mesg, Toast.LENGTH_SHORT).show();
			}
		}
		return startsWithReturnUrl;
	}

	/**
	 * Both progress helpers do nothing while the activity is finishing; showProgress also swallows
	 * any exception thrown while showing the dialog.
	 */
	protected void hideProgress() {
		if (!isFinishing() && this.progressDialog.isShowing())
			this.progressDialog.dismiss();
	}

	protected void showProgress() {
		try {
			if (!isFinishing() && !this.progressDialog.isShowing())
				this.progressDialog.show();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThirdAppType appType = (ThirdAppType) getIntent()
				.getSerializableExtra("app_type");
		if (appType == null) {
			finish();
		} else {
			this.webView = new WebView(this);
			setContentView(this.webView);
			setupWebView(appType);
		}
	}

	/**
	 * Turns cookie acceptance back on at every pause, undoing the SINA-only refusal from
	 * setupWebView.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance().setAcceptCookie(true);
	}

}
