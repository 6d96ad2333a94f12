package com.zalnera.androidphone.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.share.ShareListener;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.web.component.CustomSizeBtnComponent.StatusListener;

/**
 * The app's web page view: a WebView with its loading bar, a failure notice (tap to try again)
 * and the back/refresh/forward bar. The page's scripts reach the app's components through the
 * objects WebComponentManager puts in (once the screen gives its WebContext); a page's share
 * button shares what the page asked for, else the page itself.
 */
public class CommonWebView extends LinearLayout {

    /** The file chooser's request code (CommonWebChromeClient.openFileChooser). */
    static final int FILE_CHOOSER_REQUEST = 1;

    final Context context;

    WebView webView;

    WebContext webContext;

    boolean receivedError = false;

    View progressView;

    View errorView;

    WebViewToolBar toolBar;

    PageStateListener pageStateListener;

    boolean watchLoading = true;

    boolean isLoading = false;

    final JsCallQueue jsCallQueue = new JsCallQueue();

    /** The page gave its own share content (setShareParam). */
    boolean isCustomShare = false;

    ShareListener shareListener = new ShareResultHandler(this);

    boolean shareReportEnabled = true;

    /** The page's share button request: hears the clicks on it. */
    public StatusListener shareStatusListener;

    ValueCallback<Uri> uploadMessage;

    /** The singing contest's pages: no tool bar, the screen's own back button. */
    public boolean singToFameMode = false;

    private View shareView;

    private WebTitleListener titleListener;

    private String currentUrl;

    public CommonWebView(Context context) {
        this(context, null);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.common_web_view, this, true);
        if (isInEditMode()) {
            return;
        }
        initViews();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        webView = (WebView) findViewById(R.id.common_web_content);
        progressView = findViewById(R.id.common_web_progress);
        errorView = findViewById(R.id.common_web_error);
        errorView.setOnClickListener(new WebRetryClickListener(this));
        toolBar = (WebViewToolBar) findViewById(R.id.common_web_tool_bar);
        toolBar.setWebView(webView);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(true);
        webView.setWebViewClient(new CommonWebViewClient(this));
        webView.setWebChromeClient(new CommonWebChromeClient(this));
    }

    public WebSettings getWebviewSettings() {
        return webView.getSettings();
    }

    /** The scripts run once the page has loaded (the native player hook). */
    public JsCallQueue getJsInjector() {
        return jsCallQueue;
    }

    /** Gives the page's scripts the screen's context (and with it the app's components). */
    public void setNativeContext(WebContext webContext) {
        this.webContext = webContext;
        if (webContext != null && webContext.context instanceof Activity) {
            WebComponentManager.getInstance().injectJsInterfaces((Activity) webContext.context,
                    webView, webContext);
        }
    }

    public void setWebViewReceivedTitleListener(WebTitleListener listener) {
        this.titleListener = listener;
    }

    /** The page's title, for the screen's title bar. */
    void setTitleText(String title) {
        if (titleListener != null) {
            titleListener.onTitleReceived(title);
        }
    }

    public void setToolBarShow(boolean show) {
        toolBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** A page shown on its own (no title bar): no tool bar either. */
    public void setManualShow(boolean manual) {
        if (manual) {
            setToolBarShow(false);
        }
    }

    /** Videos of the page play in the app's player (the injected hook hands them over). */
    public void setNativePlayerEnabled(boolean enabled) {
        getWebviewSettings().setMediaPlaybackRequiresUserGesture(!enabled);
    }

    public void setShareView(View shareView) {
        this.shareView = shareView;
    }

    /** The page's share button is on (or off: the page's own share content is dropped). */
    public void setShareEnabled(boolean enabled) {
        if (!enabled) {
            isCustomShare = false;
        }
    }

    /** What the page's share button shares. */
    public void setShareParam(ShareParam shareParam) {
        isCustomShare = shareParam != null;
        if (shareView != null && shareParam != null) {
            shareView.setOnClickListener(new ShareMenuClickListener(this, shareParam));
        }
    }

    /** With no share content of its own, the page shares its address and title. */
    void setDefaultShareInfo(String url, String title) {
        if (shareView != null && !isCustomShare) {
            shareView.setOnClickListener(new ShareButtonListener(this, url, title));
        }
    }

    public void loadPage(String url) {
        loadPage(url, null);
    }

    /**
     * Loads the page; the screen's WebClient lays its buttons over each page loaded. Without a
     * network the failure notice shows.
     */
    public void loadPage(String url, WebClient client) {
        pageStateListener = client == null ? null : new WebClientPageListener(client);
        currentUrl = url;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            receivedError = true;
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        errorView.setVisibility(View.GONE);
        webView.loadUrl(url);
    }

    public void loadHtml(String data, String mimeType, String encoding) {
        webView.loadDataWithBaseURL(null, data, mimeType, encoding, null);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** Loads the page again (the failure notice's tap). */
    void retry() {
        if (currentUrl != null && (webView.getUrl() == null || receivedError)) {
            loadPage(currentUrl, pageStateListener instanceof WebClientPageListener
                    ? ((WebClientPageListener) pageStateListener).client : null);
        } else {
            webView.reload();
        }
    }

    /** The network came back: a page that failed loads again. */
    public void onBroadcastReceived() {
        if (receivedError && NetworkUtils.isNetworkAvailable(context)) {
            retry();
        }
    }

    /** Back goes back in the page's history first; false when there is none. */
    public boolean handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** The file the page asked for (the file chooser's answer). */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST && uploadMessage != null) {
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }

    public void onActivityPause() {
        webView.onPause();
    }

    public void onActivityResume() {
        webView.onResume();
    }
}
