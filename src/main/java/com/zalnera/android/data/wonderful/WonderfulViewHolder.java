/*
 * Holds the views of one highlights row so they are found once and reused, with the position of
 * the item the row shows.
 */
package com.zalnera.android.data.wonderful;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/** The views of a row of the highlights list, and the position it shows. */
public class WonderfulViewHolder {
    /**
     * Changes when a reused row is bound to another item.
     */
    public int position;
    public TextView title;
    public TextView titleText;
    public TextView playText;
    public TextView episodeText;
    public TextView scoreText;
    public TextView tipsText;
    public TextView typeText;
    public ImageView tagIcon;
    public AsyncImageView cover;
    public FrameLayout coverLayout;
    public View infoLayout;
    public View shareView;
    public View playButton;
    public View downloadView;
}
