/*
 * Loads a page in a hidden WebView and pulls out a video playback URL by polling the page with
 * injected JavaScript. Start builds a new WebView and loads the URL. The first finished page sends
 * MY_FINISH through the handler, and onPageFinished then starts a 500 ms timer. Each tick posts a
 * script that reports the link through a prompt call carrying a marker. onJsPrompt catches that
 * prompt and sends the link back through the handler. On the first non-empty link, onGetPlayLink
 * calls Stop and then tells the listener.
 */
package com.zalnera.androidpad.utils.qudian;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("SetJavaScriptEnabled")
public class PlayLinkGeterAsync {
	public interface OnGetPlayLinkListener {
		void onGetPlayLink(String link);
	}
	/**
	 * Holds the owner only by a weak reference, so queued messages do not keep it alive. It turns
	 * each message into a call on the UI thread.
	 */
	static class MyHandler extends Handler {
		private WeakReference<PlayLinkGeterAsync> manager;
		public MyHandler(PlayLinkGeterAsync manager) {
			this.manager = new WeakReference<PlayLinkGeterAsync>(manager);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MY_FINISH:
				manager.get().onPageFinished();
				break;
			case MY_GET_PLAYLINK:
				manager.get().onGetPlayLink(msg.obj);
				break;
			}
			super.handleMessage(msg);
		}
	}
	private static final int MY_FINISH 			= 0;
	private static final int MY_GET_PLAYLINK	= 1;
	/**
	 * The prompt message acts as a marker, so link reports can be told apart from the page's own
	 * prompts.
	 */
	private static final String PLAYLINK_PROMPT = "PlayLink:jsMethod";

	private Timer mTimer;
	private TimerTask mTimerTask;
	MyHandler handler;
	/**
	 * Only the first page finish after each Start begins polling; later finishes from redirects
	 * are ignored.
	 */
	boolean isPageFinished = false;
	WebView webView;
	Context context;


	private OnGetPlayLinkListener mGetPlayLinkListener;
	public PlayLinkGeterAsync(Context context) {
		this.context = context;
		this.handler = new MyHandler(this);
	}

	public void Start(final String url) {
		// Calling Stop first discards any earlier WebView, timer and queued messages, so only one
		// lookup runs at a time.
		Stop();
		webView = new WebView(context);
		webView.clearView();

		WebSettings setting = webView.getSettings();
		isPageFinished = false;

		// Only the DOM is read, so images and plugins are not loaded; JavaScript must stay on for
		// the injected script.
		setting.setBlockNetworkImage(true);

		setting.setPluginState(PluginState.OFF);

		setting.setJavaScriptEnabled(true);


		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				Log.i("PlayLink", "onPageFinished: "+url);
				if(!isPageFinished) {
					Message msg = handler.obtainMessage(MY_FINISH);
					handler.sendMessage(msg);
					isPageFinished = true;
				}
				super.onPageFinished(view, url);
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.i("PlayLink", "onPageStarted: " + url);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Redirects load in this same WebView, so the finish and prompt hooks stay in
				// place.
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
				if (PLAYLINK_PROMPT.equals(message)) {
					String link = defaultValue;
					Log.i("PlayLink", "jsMethod: "+link);
					Message msg = handler.obtainMessage(MY_GET_PLAYLINK, link);
					handler.sendMessage(msg);
					// Confirming settles the prompt without a dialog, and returning true marks it
					// as handled.
					result.confirm();
					return true;
				}
				return super.onJsPrompt(view, url, message, defaultValue, result);
			}
		});

		Log.i("PlayLink", "Will Load Page "+url);
		webView.loadUrl(url);
	}

	public void Stop() {
		if(mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if(webView != null) {
			webView.stopLoading();
			webView.clearView();
			webView.destroy();
			webView = null;
		}
		// Passing null removes every pending message and posted injection, so nothing from the old
		// page runs later.
		handler.removeCallbacksAndMessages(null);
	}

	protected void onGetPlayLink(final Object link) {
		if(link == null) {
			Log.i("PlayLink", "onGetPlayLink: "+null);
		} else {
			String strLink = (String) link;
			Log.i("PlayLink", "onGetPlayLink: "+strLink);
			// An empty string means the page has no video link yet, so nothing happens and the
			// timer keeps polling.
			if(!TextUtils.isEmpty(strLink)) {
				// Stop runs before the listener, which ends the polling and drops link messages
				// still in the queue.
				Stop();
				if(mGetPlayLinkListener != null) {
					mGetPlayLinkListener.onGetPlayLink(strLink);
				}
			}
		}
	}

	protected void onPageFinished() {
		Log.i("PlayLink", "onPageFinished: ");
		if(mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		// Any earlier timer is cancelled above, so only one polling timer runs.
		mTimer = new Timer();
		mTimerTask = new TimerTask() {
			private int mStep = 0;
			@Override
			public void run() {
				try {
					Log.i("PlayLink", "TimerTask::run step=" + (mStep++));
					// The WebView is only touched on the handler's thread, where Stop clears it.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if(webView != null) {
								// The script takes the first video element, prefers the src of its
								// first source child, and falls back to the video's own src. With
								// no video it reports null, which is sent to the prompt as ''.
								webView.loadUrl("javascript:var playlink = (_tmp_video = document.getElementsByTagName('video')[0]) ? ((_tmp_source = _tmp_video.getElementsByTagName('source')[0]) ? _tmp_source.src : _tmp_video.src) : null;prompt('" + PLAYLINK_PROMPT + "', playlink || '');");
								Log.i("PlayLink", "Injected JS");
							}
						}
					});
				} catch (Exception e) {
					Log.e("PlayLink", e.toString());
				}
			}
		};
		// The first run has no delay, then one runs every 500 ms until Stop cancels the timer.
		mTimer.schedule(mTimerTask, 0, 500);
	}

	public void setOnGetPlayLinkListene(OnGetPlayLinkListener listener) {
		mGetPlayLinkListener = listener;
	}
}
