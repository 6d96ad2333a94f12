/*
 * Ad panel: a FrameLayout that inflates a layout with a container, a close button and a
 * JavaScript-enabled WebView, then routes ad URLs into it. handleUrl decodes the URL, stores the
 * detail listener, and then does one of two things: it loads an http page through loadAd, or, for
 * the custom scheme, it opens a web address or queues an app download through startDownload.
 * loadAd loads only when a detail listener is set, so handleUrl has to run first. Downloads that
 * the page itself starts go to the separate download listener, which hides this view.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.app.DownloadAppActions;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

import java.net.URLDecoder;

public class AdWebView extends FrameLayout {
	/**
	 * Package-visible so the download listener can build its downloader from it; each constructor
	 * assigns it before initView, which needs it to get the inflater.
	 */
	final Context context;
	private View adContainer;
	
	private Button closeButton;
	
	public WebView webView;
	
	private WebChromeClient chromeClient = new AdWebChromeClient(this);
	/**
	 * Created during field initialization, which runs before the constructor body, so initWebView
	 * can attach it.
	 */
	private final WebViewClient webViewClient = new AdWebViewClient(this);
	
	AdWebView$PlayerAdListener playerAdListener;
	
	AdWebView$OnClickAdDetailListener detailListener;
	
	
	public AdWebView(Context context) { 
		super(context);
		this.context = context;
		initView();
	}
	
	public AdWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching the inflated layout to this view lets the findViewById calls below find its
		// children.
		inflater.inflate(R.layout.ad_player_webview, this);
		
		adContainer = findViewById(R.id.ad_container);
		
		closeButton = (Button) findViewById(R.id.ad_close_button);
		closeButton.setOnClickListener(new AdClickListener(this));
		
		initWebView();
		
	}
	
	/**
	 * Public and repeatable: each call finds the WebView again and reapplies every setting and the
	 * download listener.
	 */
	public void initWebView() {
		 webView = (WebView) findViewById(R.id.ad_webview);
		 webView.getSettings().setJavaScriptEnabled(true);
		 webView.setWebViewClient(webViewClient);
		 webView.setWebChromeClient(chromeClient);
		 
         webView.getSettings().setDomStorageEnabled(true);
         webView.getSettings().setDatabaseEnabled(true);
         // The database path is built from the package name under the app's data directory.
         webView.getSettings().setDatabasePath("/data/data/"+webView.getContext().getPackageName()+"/databases/");
	     webView.getSettings().setPluginState(WebSettings.PluginState.ON);
	     webView.getSettings().setUseWideViewPort(true);
	     webView.getSettings().setLoadWithOverviewMode(true);
	     webView.getSettings().setLoadsImagesAutomatically(true);
	     webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		 webView.getSettings().setSupportZoom(true);
		 webView.setDownloadListener(new AdWebView$AdWebViewDownLoadListener(this));
	}

	public void setPlayerAdListener(AdWebView$PlayerAdListener playerAdListener) {
			this.playerAdListener = playerAdListener;
	}
	
	/**
	 * The page load and onAdLoading happen only when a detail listener is set; onAdEnd fires
	 * regardless, right after the load request.
	 */
	public void loadAd(String url) {
		if (detailListener != null) {
			detailListener.onAdLoading(this);
			webView.loadUrl(url);
		}
		if (playerAdListener != null) {
			playerAdListener.onAdEnd();
		}
	}
	
	public void handleUrl(String url,AdWebView$OnClickAdDetailListener listener) {
		detailListener = listener;
		
		String url_ = URLDecoder.decode(url);
		
		if (url_.startsWith("http://")) {
			
			loadAd(url_);
			
		} else if (url_.startsWith("aphone://")) {
			
			// aphone://openweb/<url> or aphone://download/<url>/<name>/<id>
			String action = url_.substring("aphone://".length());
			if (action != null) {
				String[] args = action.split("/");
				if (args != null) {
					if ("openweb".equals(args[0])) {
						StringBuffer sb = new StringBuffer();
						for (int i = 1; i < args.length - 1; i++) {
							sb.append(args[i]).append("/");
						}
						sb.append(args[args.length-1]);
						loadAd(sb.toString());
					} else if ("download".equals(args[0])) {
						StringBuffer sb = new StringBuffer();
						// The last two pieces are the name and the id, and everything before them
						// is the file URL. Example: download/a.com/f/app/42 gives fileURL a.com/f,
						// name app and id 42.
						for (int i = 1; i < args.length - 3; i++) {
							sb.append(args[i]).append("/");
						}
						sb.append(args[args.length-3]);
						String fileURL = sb.toString();
						String fileName = args[args.length-2];
						String businessID = args[args.length-1];
						startDownload(fileURL, fileName, businessID);
					}
				}
			}
			
		} else if (url_.startsWith("apad://")) {
		}
		
	}
	
	/**
	 * Builds an app-type AppDetail and looks up an existing download by name rather than URL, so
	 * two files with the same name share one record.
	 */
	public void startDownload(String fileURL, String name, String businessID) {
		
		AppDetail appDetail = new AppDetail();
		appDetail.setUrl(fileURL);
		appDetail.setName(name);
		appDetail.setBusinessId(businessID);
		appDetail.type = "app";
		
		DownloadInfo downloadInfo = DownloadAppActions.findDownload(context, appDetail.getName());
        if (downloadInfo == null) {
        	DownloadAppActions.addDownload(context, appDetail);
        } else if (downloadInfo.status == 3) {
			DownloadAppActions.updateDownload(context, downloadInfo._id, "2");
        }
	}
	
}
