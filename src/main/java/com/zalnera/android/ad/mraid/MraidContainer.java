package com.zalnera.android.ad.mraid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.android.util.FileUtil;
import com.zalnera.android.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.File;

/**
 * A web view that shows an MRAID ad from its downloaded page: it hands the page the mraid.js it
 * names (a small MRAID 2.0 object whose calls come back here) and passes those calls to the
 * screen's {@link MraidCallback}.
 */
public class MraidContainer extends WebView {

	private static final String BRIDGE = "mraidBridge";

	/** The mraid object the ad's page gets for mraid.js. */
	private static final String MRAID_SCRIPT = "(function(){"
			+ "var listeners={},state='loading',props={width:-1,height:-1,useCustomClose:false,isModal:true};"
			+ "window.mraid={"
			+ "getVersion:function(){return '2.0';},"
			+ "getState:function(){return state;},"
			+ "isViewable:function(){return state!='hidden';},"
			+ "addEventListener:function(e,f){(listeners[e]=listeners[e]||[]).push(f);},"
			+ "removeEventListener:function(e,f){var l=listeners[e]||[],i=l.indexOf(f);if(i>=0)l.splice(i,1);},"
			+ "close:function(){" + BRIDGE + ".close();},"
			+ "open:function(u){" + BRIDGE + ".open(u||'');},"
			+ "expand:function(u){" + BRIDGE + ".expand(u||'',JSON.stringify(props));},"
			+ "resize:function(){" + BRIDGE + ".resize();},"
			+ "useCustomClose:function(b){props.useCustomClose=!!b;" + BRIDGE + ".useCustomClose(!!b);},"
			+ "getExpandProperties:function(){return props;},"
			+ "setExpandProperties:function(p){for(var k in p)props[k]=p[k];"
			+ "if('useCustomClose' in p)" + BRIDGE + ".useCustomClose(!!p.useCustomClose);},"
			+ "_fire:function(e,a){if(e=='stateChange')state=a;"
			+ "(listeners[e]||[]).slice().forEach(function(f){f(a);});}"
			+ "};})();";

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private MraidCallback outerListener;

	public MraidContainer(Context context) {
		super(context);
		init();
	}

	public MraidContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	private void init() {
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new Bridge(), BRIDGE);
		setWebViewClient(new WebViewClient() {
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				if (url != null && url.endsWith(MraidUtils.MRAID_JS)) {
					return new WebResourceResponse("text/javascript", "UTF-8",
							new ByteArrayInputStream(MRAID_SCRIPT.getBytes()));
				}
				return super.shouldInterceptRequest(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				fire("'stateChange','default'");
				fire("'ready'");
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// a link the ad follows opens outside, as mraid.open does
				if (outerListener != null) {
					outerListener.onOpen(url);
				}
				return true;
			}
		});
	}

	public void setOuterListener(MraidCallback listener) {
		this.outerListener = listener;
	}

	/** Shows the ad's page from its downloaded file; src (the material's address) is its base. */
	public void load(String src, String localFile) {
		String html = TextUtils.isEmpty(localFile) ? null : FileUtil.getStringFromFile(new File(localFile));
		if (html == null) {
			LogUtils.error("mraid: no page at " + localFile);
			return;
		}
		loadDataWithBaseURL(src, html, "text/html", "UTF-8", null);
	}

	/** The ad shows again. */
	public void resume() {
		onResume();
		fire("'viewableChange',true");
	}

	/** The ad is gone: the page stops and the view lets go of it. */
	public void release() {
		outerListener = null;
		stopLoading();
		removeJavascriptInterface(BRIDGE);
		destroy();
	}

	private void fire(String args) {
		evaluateJavascript("window.mraid&&mraid._fire(" + args + ");", null);
	}

	/** The calls of the page's mraid object, on the page's thread; handed on on the main thread. */
	private class Bridge {
		@JavascriptInterface
		public void close() {
			post(new Runnable() {
				public void run() {
					if (outerListener != null) outerListener.onClose();
				}
			});
		}

		@JavascriptInterface
		public void open(final String url) {
			post(new Runnable() {
				public void run() {
					if (outerListener != null) outerListener.onOpen(url);
				}
			});
		}

		@JavascriptInterface
		public void expand(final String url, final String props) {
			post(new Runnable() {
				public void run() {
					if (outerListener != null) outerListener.onExpand(url, MraidProperties.fromJson(props));
				}
			});
		}

		@JavascriptInterface
		public void resize() {
			post(new Runnable() {
				public void run() {
					if (outerListener != null) outerListener.onResize();
				}
			});
		}

		@JavascriptInterface
		public void useCustomClose(final boolean custom) {
			post(new Runnable() {
				public void run() {
					if (outerListener != null) outerListener.useCustomClose(custom);
				}
			});
		}

		private void post(Runnable r) {
			mainHandler.post(r);
		}
	}
}
