/*
 * Shows a remaining time as HH:MM:SS, with optional prefix and suffix text. setTime stores the
 * total, replaces the ChannelVideoCountDownTimer (cancelling any earlier one) and renders the
 * value. startTimer and stopTimer then start or cancel that timer and track the running flag.
 * setTime must therefore come first for startTimer to do anything.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时
 *
 */
public class CountDownTimerView extends TextView {

    public interface TimerListener {
        void onTimerFinish();

        void onTick(long millisUntilFinished);
    }

	private CharSequence prefixText;
	private CharSequence suffixText; 
	/** 小时 */
	private long hours = 0; 
	/** 分钟 */
	private long minutes = 0; 
	/** 秒数 */
	private long seconds = 0;
	/** 总计数 */
	private long remainingMillis = 0;
	CountDownTimerView.TimerListener timerListener;
	/** 启动？ */
	boolean running = false;
	private ChannelVideoCountDownTimer countDownTimer;

	public CountDownTimerView(Context context) {
		this(context, null);
	}

	public CountDownTimerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CountDownTimerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	final void updateTime(long millisUntilFinished) {
		// Splits milliseconds into fields: 3,725,400 ms is 3725 s, which gives 5 s and 62 min,
		// then 1 h and 2 min, shown as 01:02:05.
		seconds = millisUntilFinished / 1000; 
		minutes = seconds / 60; 
		seconds = seconds % 60;
		hours = minutes / 60;
		minutes = minutes % 60;
		// 更新显示
		refreshText();
	}

	private String twoDigits(long value) {
		// Pads only 0 to 9. Negatives and values of 100 or more print as they are, so 100 hours
		// shows three digits.
		if (value >= 0 && value < 10) {
			return "0" + value;
		}else {
			return String.valueOf(value);
		}
	}
	
	private void createTimer() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownTimer = new ChannelVideoCountDownTimer(remainingMillis, 1000);
		countDownTimer.setView(this);
	}

	private void refreshText() {
		StringBuffer content = new StringBuffer();
		// The prefix and suffix each get one separating space, and each is left out when null or
		// empty.
		if (!TextUtils.isEmpty(prefixText)) {
			content.append(prefixText).append(" ");
		}
		content.append(twoDigits(hours));
		content.append(":");
		content.append(twoDigits(minutes));
		content.append(":");
		content.append(twoDigits(seconds));
		if (!TextUtils.isEmpty(suffixText)) {
			content.append(" ").append(suffixText);
		}
		setText(content);
	}

	public void startTimer() {
		// Does nothing, and leaves running false, until setTime has created a timer.
		if (countDownTimer != null) {
			countDownTimer.start();
			running = true;
		}
	}
	
	public void stopTimer() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		running = false;
	}
	
	public boolean isRunning() {
		return running;
	}
	
	public void setOnTimerListener(CountDownTimerView.TimerListener timerListener) {
		this.timerListener = timerListener;
	}
	
	public void setPrefixText(CharSequence text) {
		prefixText = text;
		refreshText();
	}
	
	public void setSuffixText(CharSequence text) {
		suffixText = text;
		refreshText();
	}
	
	public void setTime(long millisTime) {
		remainingMillis = millisTime;
		createTimer();
		updateTime(millisTime);
	}
	
}
