/*
 * Shows a hint carrying a day count when the remaining play-time allowance falls below an ad's
 * delay. Construction inflates the view and calls loadAd, which hands checkHint to TaskRunner.
 * checkHint reads an ad entry and the play-time info; when limit minus used is below the delay, it
 * passes the shortfall to scheduleHint. The hint is hidden if the stored last-shown time is today.
 * Otherwise, now is stored and the rounded-up day count is shown on the UI thread, unless the app
 * channel is in the blocked list.
 */
package com.zalnera.androidpad.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.ad.AdManager;
import com.zalnera.android.ad.model.AdInfo;
import com.zalnera.android.data.AppChannel;
import com.zalnera.android.data.manager.WayManager;
import com.zalnera.android.data.session.UserSession;
import com.zalnera.android.data.way.PlayTimeInfo;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.StringUtils2;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.android.util.TimeFormatter;
import com.zalnera.androidpad.R;

public class NewerFreeAdHintView extends RelativeLayout {

	/** 不提示新手免流量的频道列表 */
	private static final String[] blockedChannels = new String[] {
		"50",
		"610"
	};

	Context context;
	TextView hintText;
	private View adView;

	private long lastShownTime;
	private long remainingTime = -1L;

	public NewerFreeAdHintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void scheduleHint(long nextShowTime) {
		if (nextShowTime > 0) {
			if (!isAdActive()) {
				showHintOnUi(toDays(nextShowTime));
			}
			else {
				hideHint();
			}
		}
	}

	private int toDays(long time) {
		// The value is rounded up to whole days, except that under one day gives 0. Example: 36
		// hours gives 2, 48 hours gives 2, 10 hours gives 0.
		if (time < 24 * 60 * 60 * 1000L) {
			return 0;
		}
		if (time % (24 * 60 * 60 * 1000L) == 0) {
			return (int) (time * 1.0 / (24 * 60 * 60 * 1000));
		}
		return (int) (time * 1.0 / (24 * 60 * 60 * 1000) + 1);
	}

	private void initView() {
		adView = LayoutInflater.from(context).inflate(R.layout.newer_ad_hint_view, this, false);
		addView(adView);
		hintText = (TextView) findViewById(R.id.hintText);
		loadAd();
	}

	final void checkHint() {
		try {
			AdInfo adInfo = AdManager.getAdInfo(context, "300001", lastShownTime, 0L);
			PlayTimeInfo playTimeInfo = WayManager.getInstance(context).getInfo();
			if (playTimeInfo != null && adInfo != null) {
				// The delay is scaled by 1000 before it is compared with limit minus used.
				// Example: a delay of 3600 and 1000000 left give a shortfall of 2600000.
				long delaySeconds = adInfo.delaySeconds * 1000L;
				if ((playTimeInfo.limit - playTimeInfo.used) < delaySeconds) {
					scheduleHint(delaySeconds - (playTimeInfo.limit - playTimeInfo.used));
				}
			}
		} catch (Exception e) {
			// Any failure is logged, and the hint is left as it was.
			Logger.debug("" + e);
		}
	}

	private void saveLastShown(long time) {
		UserSession.setLastShown(context, time);
	}
	
	private long loadSavedTime() {
		return UserSession.getLastShown(context);
	}

	private void showHintOnUi(final long loadSavedTime) {
		// 不是这批频道的用户才显示该提示
		if (StringUtils2.contains(blockedChannels, AppChannel.getChannel())) {
			return;
		}
		// The UI only changes when the context is an Activity; otherwise the call does nothing.
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hintText.setVisibility(VISIBLE);
					// The text is only the day count.
					hintText.setText(loadSavedTime + "");
				}
			});
		}
	}

	private void hideHint() {
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hintText.setVisibility(GONE);
					hintText.setText("");
				}
			});
		}
	}

	private boolean isAdActive() {
		long showTime = loadSavedTime();
		// 新一天开始显示提示
		if (TimeFormatter.isToday(showTime)) {
			return true;
		} else {
			// Storing now means later checks on the same day take the hide path.
			saveLastShown(System.currentTimeMillis());
		}
		return false;
	}

	public void loadAd() {
		TaskRunner.execute(new Runnable() {

			@Override
			public void run() {
				checkHint();
			}
		});
	}
}
