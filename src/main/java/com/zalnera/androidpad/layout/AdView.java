/*
 * Layout that shows one ad image configured by XML attributes, with optional skip and close
 * controls, a countdown and click handling. waitForAd sleeps between polls, so it belongs off the
 * UI thread: it polls the ad store until the ad is ready, shows it on the UI thread, waits out its
 * duration and then reports the outcome to outHandler. onStart shows any cached image and launches
 * AdView$AdCountDownThread, which updates remainingSeconds and calls back postImageAd and
 * postTextAd. adFileName, built from adCode, keys the stored ad data, and adCode also selects the
 * image layout and whether clicks are handled.
 */
package com.zalnera.androidpad.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.ad.AdData;
import com.zalnera.android.ad.AdItem;
import com.zalnera.android.ad.AdLoader;
import com.zalnera.android.data.model.AdResource;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.util.AdImageCache;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ad.AdImageLoader;
import com.zalnera.androidpad.ui.FirstActivity;
import com.zalnera.androidpad.ui.ad.AdWebActivity;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;

import java.net.URLDecoder;
import java.util.ArrayList;

public class AdView extends RelativeLayout {
	// 跳过按钮
	public Button skipButton;
	// 广告图片
	public ImageView adImage;
	public Button actionButton;
	public String monitorUrl;
	public String clickUrl;

	private FirstActivity firstActivity;
	
	private AdImageLoader adLoader;
	AdResource firstAdData;
	AdResource secondAdData;

	/**
	 * Written through setAdType and read inside the waitForAd loop. A value of 3 stops polling,
	 * and 2 or 3 is forwarded to outHandler.
	 */
	private volatile int adType = 0;

	private String adCode = "";
	private String adSource = "";
	/**
	 * When true, the countdown thread fires the image monitor on its first tick and the text
	 * monitor when one second is left.
	 */
	boolean playOnCountdown = true;
	// 是否显示跳过按钮
	private boolean showCloseButton = false;
	// 是否显示关闭区域
	private boolean showSkipBar = false;

	public boolean adReady = false;
    private RelativeLayout overlayLayout;
	public volatile boolean running = true;
	private boolean destroyed = false;
	
	private View closeContainer;
	// 倒计时文本
	TextView countdownText;
	
	AdData adInfo;
	private String adFileName;
	// 广告持续时间（秒）
	int adDuration = 3;
	private int sentCount  = 0;
	
	/**
	 * The countdown thread resets it to adDuration when it starts and decrements it from that
	 * thread once a second.
	 */
	int remainingSeconds = adDuration;
	//上下文
	Context context;
	
	/**
	 * Receives codes 9005, 9006 and 10 from the countdown thread and from waitForAd.
	 */
	public final Handler handler = new AdViewHandler(this);
	public volatile int playState = 0;
	public volatile boolean loaded = false;

	/**
	 * Optional receiver of outcome codes: 11 when the countdown starts, 10 when it ends, and 1001,
	 * 2 or 3 from waitForAd.
	 */
	Handler outHandler;
	private String title;


	private AdView$AdCountDownThread countDownThread;

	/**
	 * Code-created views inflate at once with adCode still "", so they take the generic layout
	 * branch and never get a click listener.
	 */
	public AdView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * XML-created views only read attributes here, and inflation waits for onFinishInflate, once
	 * adCode is known. The skip-button and close-area flags default to true here, unlike the false
	 * field defaults that code-created views keep.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AdView);
		adSource = array.getString(0);
		adCode = array.getString(1);
		playOnCountdown = array.getBoolean(2, true);
		showCloseButton = array.getBoolean(3, true);
		showSkipBar = array.getBoolean(4, true);
		array.recycle();
		adFileName = "videoplayerAdfile" + adCode;

	}
	
	/**
	 * ping 第三方监测
	 */
	private void sendMonitor(String url) {
		// Hands the URL to a new ClickMonitorThread and starts it immediately.
		new ClickMonitorThread(this, url).start();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.ad_view, this);
		adImage = (ImageView) findViewById(R.id.adImage);
		adImage.setClickable(true);
		countdownText = (TextView) findViewById(R.id.ad_count_down);
		skipButton = (Button) findViewById(R.id.skip_button);
		closeContainer = findViewById(R.id.close_container);
		// These flags are already final because initView runs only after the attribute constructor
		// has read them, or with the field defaults.
		skipButton.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
		closeContainer.setVisibility(showSkipBar?View.VISIBLE:View.GONE);
		
		actionButton = (Button) findViewById(R.id.ad_action);
		overlayLayout = (RelativeLayout)findViewById(R.id.ad_overlay);
		overlayLayout.setVisibility(View.GONE);
		
		// The context must be a FirstActivity or the cast throws. This is the only place
		// firstActivity is set, so onAdClicked acts only for this code.
		if (adCode.equals("500005")) {//开机广告
			firstActivity = (FirstActivity) context;
			adImage.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			adImage.setScaleType(ScaleType.FIT_XY);
			adImage.setOnClickListener(new AdClickListener(this));
		} else if (adCode.equals("300003")) {
			// Code 300003 centre-crops the image; every other code stretches it to fill the view.
			LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			adImage.setLayoutParams(layoutParams);
			adImage.setScaleType(ScaleType.CENTER_CROP);
		} else {
			LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			adImage.setLayoutParams(layoutParams);
			adImage.setScaleType(ScaleType.FIT_XY);
		}
	}

	/**
	 * Returns the cached bitmap for the first item's image URL of the stored ad. It returns null
	 * when the ad or its item list is missing or when any lookup throws.
	 */
	private Bitmap getCachedBitmap() {
		Bitmap cachedBitmap = null;
		try {
			AdData data = AdLoader.getInstance(context).getAd(adFileName);
            if (data == null) {
                return null;
            }
            ArrayList<AdItem> imageList = data.getItems();
			if (imageList == null || imageList.isEmpty()) {
                return null;
            }
			AdItem imageItem = imageList.get(0);
			String url = imageItem.getImageUrl();
			cachedBitmap = AdImageCache.getBitmap(context,url);
		} catch (Exception e) {
			Logger.error("" + e);
		}
		return cachedBitmap;
	}

	final void postImageAd() {
		// Posts the image-monitor task only when the first monitor entry has an imageMonitor, and
		// any missing link in that chain skips it silently. The countdown thread calls this, and
		// the work runs through TaskRunner.
		if (adInfo == null || adInfo.getMonitors() == null || adInfo.getMonitors().isEmpty() || adInfo.getMonitors().get(0) == null ||adInfo.getMonitors().get(0).imageMonitor == null) {
			return;
		}
		TaskRunner.execute(new ImageAdMonitorTask(this));
	}

	final void postTextAd() {
        // Same guard as postImageAd, applied to textMonitor.
        if (adInfo == null || adInfo.getMonitors() == null || adInfo.getMonitors().isEmpty() || adInfo.getMonitors().get(0) == null ||  adInfo.getMonitors().get(0).textMonitor == null) {
            return;
        }
		TaskRunner.execute(new TextAdMonitorTask(this));
	}

	void showAd() {
		this.setVisibility(View.VISIBLE);
		// The view becomes visible for every code, but a cached image is shown only for 500005 and
		// 500052, and only while the image cache is enabled.
		if (!adCode.equals("500005") && !adCode.equals("500052")) {
			return;
		}
		boolean cacheEnabled = AdImageCache.isCacheEnabled();
        if (!cacheEnabled) {
            return;
        }
		Bitmap cachedBitmap = getCachedBitmap();
		if (cachedBitmap != null) {
			adImage.setVisibility(View.VISIBLE);
			adImage.setImageBitmap(cachedBitmap);
		}
	}

	private void startCountdown() {
		// The view is passed twice, so the thread keeps both a strong and a weak reference to it.
		countDownThread = new AdView$AdCountDownThread(this,this);
		countDownThread.start();
		if (outHandler != null) {
			outHandler.sendEmptyMessage(11);
		}
	}
	
	/**
	 * Codes 500005 and 500052 read the duration from the stored ad file, and others read it from
	 * the AdData set as the view's tag. Example: "10" sets 10 s, and "45" is ignored, keeping the
	 * current value. A missing ad, missing tag or non-numeric text throws and resets the duration
	 * to 3.
	 */
	private void readDuration() {
		try {
			String duration;
			if (adCode.equals("500005") || adCode.equals("500052")) {
				AdData adData = AdLoader.getInstance(context).getAd(adFileName);

				duration = adData.getDuration();
			} else {
				AdData adData = (AdData)(getTag());
				duration = adData.getDuration();
			}
			Integer i = Integer.parseInt(duration);
			if (i >= 3 && i <= 30) {
				adDuration = i;
				remainingSeconds = adDuration;
			}
		} catch (Exception e) {
			adDuration = 3;
			remainingSeconds = adDuration;
		}
	}

	public void onAdClicked() {
		
		try {
		
			if(firstActivity != null){
			
				AdData adData = null;
				if (context instanceof FirstActivity) {
					adData = AdLoader.getInstance(context).getAd(adFileName);
				} else {
					adData =  (AdData)(getTag());
				}

				
				Intent intent = new Intent();
				
				if (adData != null) {
					AdItem item = adData.getItems().get(0);
					if(item != null){
						String link = item.getLink();
						if (link == null || link.trim().equals("")) {
							firstActivity.upgradeChecked = false;
						} else {
							if (!link.contains("ln=")) {
								firstActivity.upgradeChecked = false;
							} else {
								// Only the segment between the first "ln=" and any second one is
								// kept; the single-argument decode uses the platform default
								// charset.
								String url = URLDecoder.decode(link.split("ln=")[1]);
								if (!url.contains("://")) {
									firstActivity.upgradeChecked = false;
								} else {
									String[] array = url.trim().split("://");
									if (array == null) {
										firstActivity.upgradeChecked = false;
									} else {
										if (array[0].trim().equals("http")) {
											firstActivity.upgradeChecked = true;
											intent.setClass(context,AdWebActivity.class);
											intent.putExtra("link", link);
											firstActivity.startActivityForResult(intent, 1);
										} else if (array[0].trim().equals("aphone")) {
											String[] taskType = array[1].trim().split("/");
											if (taskType == null || !taskType[0].trim().equals("channel")) {
												// 只处理 channel 类型
											} else {
												firstActivity.upgradeChecked = true;
												// Needs at least three path segments, and fewer
												// throw an index error that the outer catch logs.
												long channelId = ChannelIdUtil.parseId(taskType[2]);
												intent.setClass(context, ChannelDetailActivity.class);
												ChannelInfo2 channel2 = new ChannelInfo2(channelId);
												intent.putExtra("detail", channel2);
												intent.putExtra("view_from",12);
												firstActivity.startActivityForResult(intent, 1);
												sendMonitor(link);
											}
										}
									}
								}
							}
						}
					}
				} 
				
			}
				
		} catch (Exception e) {
			Logger.logException(e.toString(), e);
		}

	}

	public void setAdType(int type) {
		adType = type;
	}

	public void onStart(Activity activity) {
		showAd();
		startCountdown();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * monitorUrl and clickUrl must be assigned before this call because they are passed to the
	 * loader as they stand. The loader also receives this view's handler.
	 */
	public void initLoader() {
		adLoader = new AdImageLoader(this, context, handler);
		adLoader.load(adImage, monitorUrl, clickUrl);
	}

	/**
	 * Blocks the calling thread, so calling it on the UI thread would freeze the screen. It makes
	 * up to six 500 ms polls (about 3 s) for the stored ad and stops early once adReady is set and
	 * the data loads. The ad is then shown on the UI thread and the thread sleeps for the ad's
	 * duration.
	 */
	public void waitForAd(Activity activity) {
		//计数器
		int count = 0;
		// 类型 3 为 SDK 广告
		while (running && count < 6 && adType != 3) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				Logger.logException(e.toString(), e);
			}
			Logger.debug("i="+count);
			adInfo = AdLoader.getInstance(context).getAd(getAdFileName());
			// readDuration runs after the show request is posted, so the sleep below uses the ad's
			// own 3 to 30 s duration.
			if (adReady  && adType != 3 && adInfo !=null ) {
				activity.runOnUiThread(new ShowAdRunnable(this,activity));
				readDuration();
				try {
					Thread.sleep(adDuration * 1000);
				} catch (InterruptedException e) {
					Logger.logException(e.toString(), e);
				}
				break;
			}
			count++;
		}

		// Types 3 and 2 are forwarded as their own codes. Otherwise a shown ad with running still
		// true ends silently. Any other case, such as a poll timeout, sends 1001
		// (AdView$AD_TYPE.typeSkipped) to outHandler and 9006 to this view's handler.
		if (adType == 3) {
            if (outHandler != null) {
                outHandler.sendEmptyMessage(3);
                Logger.debug("sdk广告，发送给outHandler AdView.AD_TYPE_SDK");
            }
            return;
        }

		if (adType == 2) {
            if (outHandler != null) {
                outHandler.sendEmptyMessage(2);
            }
            return;
        }

		if ((adReady && running) || outHandler == null) return;

        Logger.debug("lihua outHandler发送消息,跳过广告");
        outHandler.sendEmptyMessage(1001);
        handler.sendEmptyMessage(9006);
	}

	/**
	 * Reads the stored ad afresh on each call instead of returning the adInfo field that waitForAd
	 * fills.
	 */
	public AdData getAdInfo() {
		return AdLoader.getInstance(context).getAd(adFileName);
	}

	public String getAdFileName() {
		// Code-created views never set adFileName, so it is built here on first use from adCode.
		if(adFileName == null) {
			adFileName = "videoplayerAdfile" + adCode;
		}
		return adFileName;
	}

	public String getAdCode() {
		return adCode;
	}

	public String getAdSource() {
		return adSource;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * XML-created views inflate their ad layout here, after the constructor has read adCode and
	 * the visibility flags; code-created views call initView from their constructor instead.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
		
	}
}
