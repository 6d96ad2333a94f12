/*
 * Shows a loading overlay for the player: a spinning icon, a progress bar and a message line, and
 * after startLoading(true) also a titled web page and network speed text. setTitle and setPageUrl
 * must come before startLoading(true), which wires page and chrome clients into the WebView,
 * resets progress, sends the handler a message and starts a speed monitor thread. hide only
 * records a pending hide while such a page is under 100 percent. Progress and message updates are
 * posted to the UI thread, so the view's context must be an Activity.
 */
package com.zalnera.androidtv.ui.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.androidtv.R;
import com.zalnera.player.BaseMediaLoading;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TVMediaLoading extends BaseMediaLoading {
	
	public ImageView logoView;
	public Bitmap logoBitmap;
	public ImageView spinner;
	public TextView messageView;

	private WifiManager wifiManager;
	public TextView speedText;
	public View infoPanel;
	
	public TextView titleText;
	public WebView webView;
	public SeekBar progressBar;
	public View container;
	private String pageUrl;
	public String title;
	public Context context;
	/**
	 * True only after startLoading(true); it makes show() skip the base overlay and hide() defer.
	 */
	public boolean loading = false;
	/**
	 * Page load progress in percent; hide() treats 100 as finished.
	 */
	public int loadProgress = 0;
	public Handler handler = new LoadingHandler(this);
	public boolean hidePending = false;

	public TVMediaLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void startSpinner() {
		if (spinner != null) {
			AnimationSet animationSet = new AnimationSet(true);
			// One full turn around the icon's centre every 2000 ms, repeated without end.
			RotateAnimation rotateAnimation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
			rotateAnimation.setDuration(2000);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			animationSet.addAnimation(rotateAnimation);
			spinner.setAnimation(animationSet);
			animationSet.startNow();
		}
	}

	@Override
	protected void initViews() {
		loadingTextView = (TextView) findViewById(R.id.loading_text);
		progressBar = (SeekBar) findViewById(R.id.loading_progress);
		messageView = (TextView) findViewById(R.id.loading_message);
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		
		spinner = (ImageView) findViewById(R.id.loading_spinner);
		startSpinner();
		
		container = this;
	}

	public void setLoadingProgress(int percent) {
		// The cast throws ClassCastException for a non-Activity context; the update itself runs
		// later on the UI thread, so this can be called from any thread.
		Activity activity = (Activity) this.getContext();
		activity.runOnUiThread(new ProgressUpdater(this, percent));
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void startLoading(boolean immediate) {
		loading = immediate;
		if (loading) {
			titleText = (TextView)findViewById(R.id.processbar_name);
			String leftMark = getResources().getString(R.string.processbar_mark_left);
			String rightMark = getResources().getString(R.string.processbar_mark_right);
			// A null title is concatenated as the text null.
			titleText.setText(leftMark+title+rightMark);
			speedText = (TextView) findViewById(R.id.network_speed);
			infoPanel = findViewById(R.id.player_loading_info_panel);
			logoView = (ImageView)findViewById(R.id.logo);
			loadProgress = 0;
			webView = (WebView) findViewById(R.id.web);
			WebSettings webSettings = webView.getSettings();
			webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
			webSettings.setUserAgent(0);
			progressBar.setProgress(0);
			PageClient pageClient = new PageClient(this);
			webView.setWebViewClient(pageClient);
			ChromeClient chromeClient = new ChromeClient(this);
			webView.setWebChromeClient(chromeClient);
			// pageUrl comes from setPageUrl and must be set before this call.
			webView.loadUrl(pageUrl);
			handler.sendMessage(new Message());
			startSpeedMonitor();
		}
	}

	@Override
	public void hide() {
		if (getParent() != null) {
			getParent().bringChildToFront(this);
		}
		// While a page is still loading the hide is only recorded in hidePending and not
		// performed; otherwise the overlay goes through scheduleHide.
		if (loading && loadProgress < 100) {
			hidePending = true;
		} else {
			scheduleHide();
		}
		
	}


	@Override
	public void show(String error) {
		if (getParent() != null) {
			getParent().bringChildToFront(this);
		}
		if (!loading) {
			super.show(error);
			showMessage("");
		}
	}

	public void scheduleHide() {
		// HideTask runs on this view's handler one second later, not at once.
		handler.postDelayed(new HideTask(this), 1000);
	}

	public void setPageUrl(String url) {
		pageUrl = url;
	}

	public void updateSpeed() {
		// WifiManager reports the negotiated link rate in Mbps, hence the suffix; it is not
		// measured throughput.
		int speed = wifiManager.getConnectionInfo().getLinkSpeed();
		if (speedText != null) {
			speedText.setText(speed + "Mb/s");
		}
	}

	public void showMessage(String msg) {
		if (messageView != null) {
			Activity activity = (Activity) this.getContext();
			activity.runOnUiThread(new MessageUpdater(this, msg));
		}
	}
	
	/**
	 * Blocking network fetch of the configured loading image, so it must run off the UI thread; it
	 * returns null when no URL is configured, when decoding fails or when any step throws.
	 */
	public Bitmap fetchBitmap() {
		Bitmap bitmap = null;
		String urlStr = ConfigUtil.getLoadingImageUrl(context);
		if (urlStr== null) return bitmap;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	public void startSpeedMonitor() {
		Thread speedMonitor = new SpeedMonitorThread(this);
		speedMonitor.start();
	}

	
	public static String DEFAULT_IMAGE_URL="http://img02.taobaocdn.com/bao/uploaded/i2/T1jcfFXeRmXXX5KE30_040009.jpg_110x110.jpg";
}
