/*
 * An overlay on the player with a cover, a back button, a tip text and a countdown. setData shows
 * the overlay, hides the tip and starts the countdown toward the video's olt on the server clock.
 * The countdown listener and the click listeners are all given this view, and stopCountDown stops
 * the timer.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

public class DetailPlayerMaskView extends RelativeLayout {

	DetailCountDownView countDownView;
	ActionCallback statusListener;

	private View playerBackView;
	private View maskTextTip;
	private AsyncImageView cover;
	Context context;

	public DetailPlayerMaskView(Context context) {
		this(context, null);
	}

	public DetailPlayerMaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
		setOnClickListener(new DetailPlayerMaskEmptyClickListener(this));
	}

	private void initView() {
		inflate(context, R.layout.detail_player_mask, this);
		playerBackView = this.findViewById(R.id.player_back);
		countDownView = (DetailCountDownView) findViewById(R.id.count_down_timer);
		cover = (AsyncImageView) findViewById(R.id.cover);
		maskTextTip = findViewById(R.id.mask_text_tip);
		playerBackView.setOnClickListener(new DetailPlayerMaskBackClickListener(this));
	}

	public void stopCountDown() {
		if (countDownView != null) {
			countDownView.stop();
		}
	}

	public void setData(Video video) {
		// A null video leaves the mask exactly as it was.
		if (video != null) {
			setVisibility(View.VISIBLE);
			maskTextTip.setVisibility(View.GONE);
			// olt is taken as seconds and compared with server time, plus 5 seconds, then
			// converted to milliseconds. Example: olt 1000 s ahead gives (1000 + 5) * 1000 =
			// 1005000 ms.
			countDownView.setTime((video.olt - ServerClock.getTimeSeconds() + 5L) * 1000L);
			// start must follow setTime, because setTime only creates the timer.
			countDownView.start();
			countDownView.setOnTimerListener(new DetailPlayerMaskCountDownListener(this));
			countDownView.setVisibility(View.VISIBLE);
		}
	}

	public void setStatusListener(ActionCallback statusListener) {
		this.statusListener = statusListener;
	}
}
