/*
 * Caches the child views of one titbit row so TitbitListAdapter can rebind recycled rows without
 * searching the layout again; the adapter stores it as the row view's tag.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class TitbitViewHolder
{

    TitbitViewHolder(FansTitlitsView param)
    {
        owner = param;
    }

    public View itemView;
    public TextView mark;
    public View playCountLayout;
    public AsyncImageView image;
    public TextView title;
    public TextView duration;
    public TextView playCount;
    final FansTitlitsView owner;
}
