/*
 * Toolbar with back, refresh and forward buttons that drive an attached web view. Buttons start
 * disabled and are enabled by updateButtons, which the web view client calls when a page finishes,
 * from the view's history; clicks are dispatched by view id to goBack, reload or goForward. Both
 * web view fields are checked on every action, so the bar acts on whichever one is set.
 */
package com.zalnera.androidphone.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zalnera.androidpad.R;

public class WebViewToolBar extends RelativeLayout implements View.OnClickListener {

    private View goBackButton;
    private View refreshButton;
    private View goForwardButton;
    private WebView webView = null;
    private com.tencent.smtt.sdk.WebView x5WebView = null;


    public WebViewToolBar(Context context) {
        this(context, null);
    }

    public WebViewToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout is inflated even in the editor preview, but finding and wiring the buttons is
        // skipped there.
        LayoutInflater.from(context).inflate(R.layout.layout_common_webview_toolbar, this, true);
        if (isInEditMode())
            return;

        initViews();
        bindListeners();
    }

    private void initViews() {
        goBackButton = findViewById(R.id.webviewGoBack);
        // All three buttons stay disabled until updateButtons runs with a web view attached.
        goBackButton.setEnabled(false);
        refreshButton = findViewById(R.id.webviewRefresh);
        refreshButton.setEnabled(false);
        goForwardButton = findViewById(R.id.webviewGoForward);
        goForwardButton.setEnabled(false);
    }

    private void bindListeners() {
        setOnClickListener(new ToolBarClickListener(this));
        goBackButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        goForwardButton.setOnClickListener(this);
    }

    public void updateButtons() {
        if (webView != null) {
            goBackButton.setEnabled(webView.canGoBack());
            // Refresh becomes available as soon as a web view is attached, while back and forward
            // follow the view's history.
            refreshButton.setEnabled(true);
            goForwardButton.setEnabled(webView.canGoForward());
        }
        if (x5WebView != null) {
            goBackButton.setEnabled(x5WebView.canGoBack());
            refreshButton.setEnabled(true);
            goForwardButton.setEnabled(x5WebView.canGoForward());
        }
    }

    /**
     * Must be called before the buttons do anything; with no view set, each click falls through
     * without effect.
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        // A null view is ignored.
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.webviewGoBack:
                if (webView != null)
                    webView.goBack();
                if (x5WebView != null)
                    x5WebView.goBack();
                break;
            case R.id.webviewGoForward:
                if (webView != null)
                    webView.goForward();
                if (x5WebView != null)
                    x5WebView.goForward();
                break;
            case R.id.webviewRefresh:
                if (webView != null)
                    webView.reload();
                if (x5WebView != null)
                    x5WebView.reload();
                break;
            default:
                break;
        }
    }
}
