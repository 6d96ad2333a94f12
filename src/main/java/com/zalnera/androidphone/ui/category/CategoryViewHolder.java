/*
 * Plain holder for the views of one category row; ChannelToggleListener reads its checkBox to
 * match an item's display flag.
 */
package com.zalnera.androidphone.ui.category;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class CategoryViewHolder {
    public AsyncImageView thumbnail;
    public ImageView icon;
    public ImageView arrow;
    public TextView title;
    public CheckBox checkBox;
}
