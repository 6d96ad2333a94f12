/*
 * Holds one carousel page's image, texts and cover layout. createItemView looks them up once, and
 * later code reads them back from the view's tag.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * 轮播
 * t_hscroll_2
 * t_vscroll_4
 */
class ScrollTemplate2ViewHolder {
    TextView title;
    TextView subtitle;
    TextView score;
    AsyncImageView image;
    View coverLayout;
}
