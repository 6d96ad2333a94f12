/*
 * Caches the views of one theater list row, which UserMineTheaterAdapter stores as the row view's
 * tag; the two layout fields let the whole director and actor rows be hidden.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class UserMineTheaterViewHolder {
    AsyncImageView image;
    TextView title;
    TextView reason;
    TextView director;
    TextView actor;
    TextView tag;
    TextView tag2;
    ImageView likeIcon;
    View directorLayout;
    View actorLayout;
}
