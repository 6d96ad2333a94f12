/*
 * Shows a category page in a WebView. onCreate reads a CategoryPage from the "_type" extra and
 * finishes at once if it is absent. setupWebView then enables JavaScript, DOM storage and
 * databases, exposes a PlayerObj to scripts as "player_obj" and loads page.url. The back key steps
 * through the WebView's history before leaving the activity.
 */
package com.zalnera.androidpad.ui;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.zalnera.android.data.model.CategoryPage;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.category.js.PlayerObj;

public class CategoryWebActivity extends BaseActivity {
	   

	private CategoryPage page;

    private WebView webView;
    
    private Handler handler = new CategoryWebHandler(this);
	 
	/**
	 * Page load events become handler messages: 0 when a page finishes loading and 1 when one
	 * starts.
	 */
	protected void notifyPageFinished() {
        handler.sendEmptyMessage(0);
    }
	
	protected void notifyPageStarted() {
        handler.sendEmptyMessage(1);
    }
    
    @Override
    public void onBackPressed() {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
    }
    
    @SuppressWarnings("deprecation")
	private void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CategoryWebViewClient(this));
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web database files go under the app's own data directory, whose path is built from the
        // package name.
        webView.getSettings().setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/");
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        webView.addJavascriptInterface(new PlayerObj(this), "player_obj");
        webView.getSettings().setSupportZoom(false);
        webView.loadUrl(page.url);
        
        webView.setDownloadListener(new CategoryDownloadListener(CategoryWebActivity.this));
    }
   
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        page = (CategoryPage) 
        		getIntent().getSerializableExtra("_type");
        
        if (page == null) {
        	finish();
        	return;
        }
        
        setContentView(R.layout.category_web_page);
        
        webView = (WebView) findViewById(R.id.web_page);
        
        setupWebView();
    }
}
