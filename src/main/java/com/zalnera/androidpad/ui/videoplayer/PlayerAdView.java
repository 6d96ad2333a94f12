/*
 * A relative layout that hosts an ad image view and a web view found among its inflated children.
 * Once inflation finishes, it wires the close button, the ad click and the web view client, each
 * built around this view. It exposes the children and a closed flag for those handlers to read and
 * set.
 */
package com.zalnera.androidpad.ui.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.AdView;
import com.zalnera.androidpad.layout.ChannelVideoView;

public class PlayerAdView extends RelativeLayout {
	private final String tag = "PlayerAdView";
	
	WebView webView;

	private ChannelVideoView channelVideoView;

	private final WebViewClient webViewClient = new AdWebViewClient(this);

	private final OnClickListener closeListener = new AdCloseClickListener(this);

	private boolean closed = false;
	
	AdView adView;
	
	private final OnClickListener adClickListener = new AdClickListener(this);

	public void setClosed(boolean set) {
		this.closed = set;
	}

	public boolean getClosed() {
		return closed;
	}
	
	public AdView getAdView() {
		return adView;
	}
	
	public WebView getWebView() {
		return webView;
	}
	
	public ChannelVideoView getChannelVideoView() {
		return channelVideoView;
	}

	public PlayerAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Both lookups need the inflated layout to contain these ids; if either is missing, the
		// calls below fail on a null reference.
		adView = (AdView)findViewById(R.id.webimg_ad_stream);
		webView = (WebView)findViewById(R.id.webview_ad_stream);

		adView.findViewById(R.id.button_close).setOnClickListener(closeListener);
		adView.setOnClickListener(adClickListener);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(webViewClient);

	}
}
