package com.zalnera.androidphone.ui.live;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Views of one game row of GameListAdapter.
 */
class ViewHolder {
    AsyncImageView icon;
    TextView time;
    TextView title;
    TextView status;
}
