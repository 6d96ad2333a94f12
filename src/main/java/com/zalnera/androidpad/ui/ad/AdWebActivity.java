package com.zalnera.androidpad.ui.ad;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.category.js.PlayerObj;

public class AdWebActivity extends BaseActivity{

	private WebView webView;
	private String url;

	private Handler handler = new AdWebHandler(this);
	
	boolean handleLink(String link){
        if(link != null){
            Uri uri = Uri.parse(link);
            String pm = uri.getQueryParameter("pm");
            String dimension = uri.getQueryParameter("detail");
            if(link.startsWith("vod://")){
                int channelId = ChannelIdUtil.parseId(link.substring("vod://".length()));
                new PlayerObj(this, false).play(channelId, pm, dimension);
                return true;
            }else if(link.startsWith("live://")){
                int channelId = ChannelIdUtil.parseId(link.substring("live://".length()));
                new PlayerObj(this, true).play(channelId, pm, dimension);
                return true;
            }
        }
        return false;
    }
	
	private void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new AdWebViewClient(this));
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// The database directory is built from the app's own package name under /data/data.
		String dbPath = "/data/data/" + webView.getContext().getPackageName() + "/databases/";
		webView.getSettings().setDatabasePath(dbPath);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格
		webView.addJavascriptInterface(new PlayerObj(this), "player_obj");
		webView.getSettings().setSupportZoom(false);
		webView.loadUrl(url);
		webView.setDownloadListener(new AdDownloadListener(this));
	}
	
	
	protected void showProgress(){
		handler.sendEmptyMessage(0);
	}
	
	protected void hideProgress(){
		handler.sendEmptyMessage(1);
	}
	
	@Override
	public void onBackPressed() {
		if(webView != null && webView.canGoBack()){
			webView.goBack();
		}else{
			// Result code 2 is set before finishing so the caller receives it.
			this.setResult(2);
			this.finish();
			super.onBackPressed();
		}
	}
	
	@Override  
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);  
	    url = this.getIntent().getStringExtra("link");
	    // With no link the activity finishes before any layout is set, which leaves webView null;
	    // onBackPressed checks for that.
	    if(null == url){
	    	finish();
	    }else{
	    	setContentView(R.layout.ad_web);
	    	webView = (WebView)findViewById(R.id.web_view);
	    	initWebView();
	    }
	}
}
