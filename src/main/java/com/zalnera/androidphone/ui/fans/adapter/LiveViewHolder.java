/*
 * View references for one live list row. LiveListAdapter.bindViews fills them once from the row
 * layout, and they are reused while the row view is recycled. They cover the top time bar, cover
 * and player area, title and share button, and the three bottom sections for not started, live and
 * finished, of which getView shows one.
 */
package com.zalnera.androidphone.ui.fans.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.ui.fans.views.AutoScrollChatRoomView;
import com.zalnera.androidphone.ui.fans.views.CustomCountDownView;

/**
 * Live view holder
 */
public class LiveViewHolder extends BaseLiveHolder {

    public View topTimeView;
    public TextView timeText;
    public View bigImageLayout;
    public View liveLayout;
    public AsyncImageView liveImage;
    public TextView cornerMarkText;
    public TextView coverText;
    public CustomCountDownView countDownView;
    public TextView titleText;
    public TextView subTitleText;
    public View shareButton;
    public View unstartLayout;
    public TextView wantCountText;
    public TextView reserveButton;
    public View livingLayout;
    public TextView seeingCountText;
    public ViewGroup onlineUsersLayout;
    public AutoScrollChatRoomView chatRoomView;
    public View finishLayout;
    public TextView seenCountText;

}
