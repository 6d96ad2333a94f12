/*
 * Caches the image and label views of one topic option, together with the LiveTopicView that owns
 * them.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class LiveTopicImageHolder {

	AsyncImageView image;
	TextView label;
	
	final LiveTopicView topicView;

	LiveTopicImageHolder(LiveTopicView topicView) {
		this.topicView = topicView;
	}
	
}
