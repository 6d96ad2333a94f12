/*
 * Holder for the child views of one live item, extending BaseLiveHolder and storing only
 * references. ReserveClickListener updates wantCountText and reserveButton through it after a
 * booking changes.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.ui.fans.adapter.BaseLiveHolder;

public class LiveViewHolder
    extends BaseLiveHolder
{

    public LiveViewHolder()
    {
    }

    public CustomCountDownView countDown;
    public TextView statusText;
    public AutoScrollChatRoomView chatRoom;
    public ViewGroup leftContainer;
    public View footer;
    public View header;
    public View actionBar;
    public TextView countText;
    public MessageBoardView messageBoard;
    public TextView tagText;
    public ViewGroup rightContainer;
    public View body;
    public ProducerView producer;
    public View bottomBar;
    public View divider;
    public TextView reserveButton;
    public View emptyView;
    public View shareArea;
    public TextView wantCountText;
    public TextView timeText;
    public AsyncImageView image;
    public TextView subtitleText;
    public TextView titleText;
}
