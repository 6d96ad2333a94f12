/*
 * Hosts a WebView that loads the category page at the params' link, for the CategoryParam "_type"
 * extra; without that extra it finishes at once. A proxy is attached in onCreate and onResume when
 * the settings enable it and detached in onPause, and a connectivity receiver lives from onCreate
 * to onDestroy. handleUrl turns vod and live URIs into playback through PlayerObj, and the page
 * reaches native code through the "player_obj" and "external" JavaScript interfaces. Results for
 * request codes 917 and 918 are passed on to the external bridge.
 */
package com.zalnera.androidpad.ui.category;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalnera.android.data.model.CategoryParam;
import com.zalnera.android.data.proxy.ProxyHelper;
import com.zalnera.android.data.proxy.ProxySettings;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.DeviceUtils;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.PPTVApplication;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.category.js.JsExternal;
import com.zalnera.androidpad.ui.category.js.PlayerObj;

public class CategoryWebActivity extends BaseActivity {

	private WebView webView;
	private CategoryParam categoryParams;
	/** 是否是虚拟Activity **/
	boolean virtualMode = false;
	private JsExternal jsBridge;
	/**
	 * Tracks whether the activity is between onResume and onPause.
	 */
	boolean resumed;

	private BroadcastReceiver connectivityReceiver = new NetworkReceiver(this);

	/**
	 * Returns true for the vod and live schemes, so the caller can treat the URL as handled even
	 * when the parsed id is 0 and nothing plays. The host gives the channel id; the pm and detail
	 * query values are passed to play. Live uses a PlayerObj built with true, vod with false.
	 */
	final boolean handleUrl(final String url) {
		Logger.log("check url->" + url);
		if (TextUtils.isEmpty(url)) {
			return false;
		}

		final Uri uri = Uri.parse(url);
		if (uri == null) {
			return false;
		}

		final String pm = uri.getQueryParameter("pm");
		final String detail = uri.getQueryParameter("detail");
		if ("vod".equals(uri.getScheme())) {
			final int channelId = ChannelIdUtil.parseId(uri.getHost());
			if (channelId != 0) {
				PlayerObj playerObj;
				playerObj = new PlayerObj(CategoryWebActivity.this, false);
				playerObj.play(channelId, pm, detail);
			}
			return true;
		} else if ("live".equals(uri.getScheme())) {
			final int channelId = ChannelIdUtil.parseId(uri.getHost());
			if (channelId != 0) {
				PlayerObj playerObj;
				playerObj = new PlayerObj(CategoryWebActivity.this, true);
				playerObj.play(channelId, pm, detail);
			}
			return true;
		}

		return false;
	}

	/**
	 * Any Throwable from detaching is logged, so onPause never fails because of the proxy.
	 */
	private void closeProxy() {
		try {
			ProxyHelper.detach(webView, PPTVApplication.class.getName());
		} catch (Throwable e) {
			Logger.log(e + " close proxy error");
		}
	}

	/**
	 * Does nothing unless the proxy setting is enabled; it points the WebView at the device's
	 * local IP on port 80.
	 */
	final void openProxy() {
		if (ProxySettings.isEnabled(getApplicationContext())) {
			try {
				ProxyHelper.attach(webView, DeviceUtils.getLocalIp(getApplicationContext()), 80,
						PPTVApplication.class.getName());
			} catch (Throwable e) {
				Logger.log(e + " open proxy error");
			}
		}
	}

	/**
	 * Listens for connectivity changes; a failed registration is logged and the page still loads.
	 */
	private void registerNetworkReceiver() {
		try {
			final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(connectivityReceiver, filter);
		} catch (Exception e) {
			Logger.log("error:" + e);
		}
	}

	private void unregisterNetworkReceiver() {
		try {
			if (connectivityReceiver != null) {
				unregisterReceiver(connectivityReceiver);
			}
		} catch (Exception e) {
			Logger.log("unregister error");
		}
	}

	/**
	 * Turns off the cache, enables JavaScript, DOM storage and a database under the app's
	 * databases folder, and adds both bridges. loadUrl comes last, so the first page load already
	 * sees the interfaces.
	 */
	private void setupWebView() {
		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new CategoryWebViewClient(this));

		// for web storage
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/");

		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		webView.addJavascriptInterface(new PlayerObj(this), "player_obj");
		jsBridge = new JsExternal(this, webView);
		webView.addJavascriptInterface(jsBridge, "external");

		webView.getSettings().setSupportZoom(false);

		webView.loadUrl(categoryParams.link);
		webView.requestFocus();

		// 点击下载
		webView.setDownloadListener(new WebDownloadListener(this));
	}

	/**
	 * Posts message 0 to messageHandler, so the change runs on that handler's thread even when a
	 * JavaScript bridge calls it.
	 */
	protected void showLoading() {
		messageHandler.sendEmptyMessage(0);
	}

	/**
	 * Posts message 1 to messageHandler, the counterpart of showLoading.
	 */
	protected void hideLoading() {
		messageHandler.sendEmptyMessage(1);
	}

	private Handler messageHandler = new WebMessageHandler(this);

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only these two request codes go to the JavaScript bridge; others are ignored here.
		if (requestCode == 917 || requestCode == 918) {
			if (jsBridge != null) {
				jsBridge.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (virtualMode)
			finish();
		else if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		categoryParams = (CategoryParam) getIntent().getSerializableExtra("_type");
		if (categoryParams == null) {
			finish();
		} else {
			virtualMode = getIntent().getBooleanExtra("virtual", false);
			setContentView(R.layout.activity_category_web);
			final TextView titleTextView = (TextView) findViewById(R.id.header);
			titleTextView.setText(categoryParams.getTitle());

			webView = (WebView) findViewById(R.id.web_view);
			// The proxy is attached before setupWebView loads the first URL.
			openProxy();
			registerNetworkReceiver();
			setupWebView();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterNetworkReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		closeProxy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		openProxy();
	}

}
