/*
 * View holder for one live slide page. createView fills it and stores it as the view's tag. It
 * groups the cover, title, start time, countdown, status label and reserve button views that
 * bindView and the alarm listeners update.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.ui.fans.views.SimpleCountDownView;

class LiveSlideHolder {

    LiveSlideHolder(LiveSlidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    public AsyncImageView image;

    public TextView title;

    public View bookLayout;

    public TextView startTime;

    public SimpleCountDownView countDown;

    public TextView liveStatus;

    public TextView reserveText;

    public ImageView reserveIcon;

    final LiveSlidePagerAdapter adapter;

}
