/*
 * Holder for a topic row's title, circle image, fading image and subtitle. create looks each view
 * up once by id, so the adapter can store the holder in the row's tag and skip lookups for
 * recycled rows.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

public class TopicViewHolder {

	public TextView titleView;
	public AsyncImageView circleImage;
	public AsyncImageView fadeImage;
	public TextView subtitleView;
	
	public static TopicViewHolder create(View view) {
		TopicViewHolder holder = new TopicViewHolder();
		holder.titleView = (TextView) view.findViewById(R.id.tv_topic_title);
		holder.circleImage = (AsyncImageView) view.findViewById(R.id.iv_topic_image);
		holder.fadeImage = (AsyncImageView) view.findViewById(R.id.iv_image);
		holder.subtitleView = (TextView) view.findViewById(R.id.tv_title);
		return holder;
	}
}
