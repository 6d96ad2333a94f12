/*
 * Caches the views of one live list row, so code that binds a recycled row can set its banner,
 * labels, match time, score, status and action controls directly. The class has no logic. Every
 * field is public, starts null and is filled by the code that builds the row.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class TabViewHolder {
    public AsyncImageView banner;
    public View bottomLine;
    public ImageView icon;
    public TextView label;
    public View footer;
    public View divider;

    public TextView time;
    public TextView round;
    public LinearLayout infoLayout;
    public TextView score;
    public TextView status;
    public RelativeLayout actionLayout;

    public TextView note;
    public TextView hint;
    public ImageView arrow;

    public View overlay;
    public View root;
    public TextView subtitle;
    public TextView title;
    public TextView action;
    public AsyncImageView logo;
    public TextView teamName;
    public ImageView mark;
    public TextView badge;
    public RelativeLayout badgeLayout;
}
