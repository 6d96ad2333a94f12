/*
 * Countdown callback for a live slide: ticks are ignored. When the countdown ends, the holder's
 * countdown view is hidden and its status label switches to the live-now text and background, the
 * same look updateStatus gives an item that is already live.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.fans.views.CountDownCallback;

class LiveCountDownListener implements CountDownCallback {
    final LiveSlidePagerAdapter adapter;
    final LiveSlideHolder holder;

    LiveCountDownListener(LiveSlidePagerAdapter adapter, LiveSlideHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        holder.countDown.setVisibility(View.GONE);
        holder.liveStatus.setVisibility(View.VISIBLE);
        holder.liveStatus.setText("直播中");
        holder.liveStatus.setBackgroundColor(adapter.context.getResources().getColor(R.color.status_living_bg));
    }
}
