/*
 * Holds the image, text and like-icon views of one guess-you-like row, together with the
 * GuessYouLikeView that created it.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * 猜你喜欢控件的视图封装类
 *
 */
public class GuessYouLikeViewHolder {
	public AsyncImageView image;
	public TextView title;
	public TextView reason;
	public TextView info;
	public ImageView likeIcon;
	final GuessYouLikeView outer;
	
	public GuessYouLikeViewHolder(GuessYouLikeView gyl) {
		outer = gyl;
	}
}
