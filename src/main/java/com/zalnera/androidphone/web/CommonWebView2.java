package com.zalnera.androidphone.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.share.ShareListener;

/**
 * The web page view of the module pages (user center's h5 tab): a title bar with close and share,
 * the page with its loading bar and failure notice. Links the app knows open its own screens,
 * the page's scripts reach the app's components, downloads go to the system.
 */
public class CommonWebView2 extends LinearLayout {

    /** Runs when a page has loaded (CommonWebViewClient2). */
    interface OnPageFinishedHandler {
        void onPageFinished(WebView view);
    }

    /** Hears that a page has loaded. */
    public interface OnLoadCompleteListener {
        void onLoadComplete();
    }

    /** Hears each page start and finish. */
    public interface PageLoadListener {
        void onPageStarted(String url);

        void onPageFinished(String url);
    }

    final Context context;

    WebView webView;

    WebContext webContext;

    View loadingView;

    View errorView;

    boolean loadFailed = false;

    /** The loaded pages are not kept as the current (shared) page. */
    boolean disablePageRecord = false;

    boolean trackLoadingState = true;

    boolean loading = false;

    ShareListener shareListener = new ShareResultAdapter(this);

    /** The file the page's file input waits for (CommonChromeClient.openFileChooser). */
    ValueCallback<Uri> fileUploadCallback;

    OnLoadCompleteListener loadCompleteListener;

    PageLoadListener pageLoadListener;

    /** After each page: the close button shows once the user has gone past the first page. */
    final OnPageFinishedHandler pageFinishedHandler = new OnPageFinishedHandler() {
        @Override
        public void onPageFinished(WebView view) {
            closeView.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
        }
    };

    private TextView titleView;

    private View closeView;

    private View shareView;

    public CommonWebView2(Context context) {
        this(context, null);
    }

    public CommonWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.common_web_view2, this, true);
        if (isInEditMode()) {
            return;
        }
        initViews();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        webView = (WebView) findViewById(R.id.web2_content);
        loadingView = findViewById(R.id.web2_loading);
        errorView = findViewById(R.id.web2_error);
        titleView = (TextView) findViewById(R.id.web2_title);
        closeView = findViewById(R.id.web2_close);
        closeView.setOnClickListener(new CloseClickListener(this));
        shareView = findViewById(R.id.web2_share);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(true);
        webView.setWebViewClient(new CommonWebViewClient2(this));
        webView.setWebChromeClient(new CommonChromeClient(this));
        webView.setDownloadListener(new DownloadStartListener(this));

        if (context instanceof Activity) {
            webContext = new WebContext((Activity) context);
            WebComponentManager.getInstance().injectJsInterfaces((Activity) context, webView, webContext);
        }
    }

    public WebSettings getWebviewSettings() {
        return webView.getSettings();
    }

    /** Without a network the failure notice shows instead. */
    public void loadPage(String url) {
        if (url == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            loadFailed = true;
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        errorView.setVisibility(View.GONE);
        webView.loadUrl(url);
    }

    void updateTitle(String title) {
        titleView.setText(title);
    }

    /** The loaded page is the current one: the page's context and the share button take it. */
    void recordPage(String url, String title) {
        if (webContext != null) {
            webContext.url = url;
            webContext.title = title;
        }
        shareView.setVisibility(View.VISIBLE);
        shareView.setOnClickListener(new ShareClickListener(this, url, title));
    }
}
