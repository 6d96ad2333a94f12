package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.share.ShareListener;

/**
 * An ad's web page laid over the screen: the animator slides it in when a page is loaded and out
 * when it is closed (or when the page starts a download). With the board shown, the page's title
 * and a share button stand over it.
 */
public class AdWebView extends FrameLayout {

    /** Hears when a page has loaded. */
    interface PageListener {
        void onPageLoaded();
    }

    final Context context;

    WebView webView;

    AdWebViewAnimator animator;

    PageListener pageListener;

    /** The loaded page's title, shared with its address. */
    String title;

    ShareListener shareListener = new ShareResultListener(this);

    Toast toast;

    private View board;
    private TextView titleView;
    private View shareButton;
    private View progressView;

    public AdWebView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.phone_ad_webview, this, true);
        board = findViewById(R.id.ad_web_board);
        titleView = (TextView) findViewById(R.id.ad_web_title);
        shareButton = findViewById(R.id.ad_web_share);
        progressView = findViewById(R.id.ad_web_progress);
        findViewById(R.id.ad_web_close).setOnClickListener(new AdWebCloseListener(this));
        // Touches on the page do not reach the screen under it.
        setOnClickListener(new NoOpClickListener(this));

        webView = (WebView) findViewById(R.id.ad_web_content);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new AdWebViewClient(this));
        webView.setDownloadListener(new AdDownloadListener(this));
    }

    /**
     * Slides this view in with the animator and loads the page.
     */
    public void load(String url, AdWebViewAnimator animator) {
        this.animator = animator;
        progressView.setVisibility(View.VISIBLE);
        if (animator != null) {
            animator.slideIn(this);
        }
        webView.loadUrl(url);
    }

    /**
     * Shows the page's title and share button.
     */
    public void showBoard() {
        board.setVisibility(View.VISIBLE);
    }

    /**
     * The loaded page: its title shows on the board and the share button shares its address.
     */
    void setShare(String url) {
        progressView.setVisibility(View.GONE);
        title = webView.getTitle();
        titleView.setText(title == null ? "" : title);
        shareButton.setOnClickListener(new ShareClickListener(this, url));
    }

    /**
     * Takes the page away (the close button).
     */
    void close() {
        if (animator != null) {
            animator.slideOut(this);
        } else if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
