/*
 * Caches one result row's circle progress and label; LiveTopicClickListener reads it from each
 * row's tag.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.widget.TextView;

class LiveTopicProgressHolder {

	CircleProgress progress;
	TextView label;
	
	final LiveTopicView topicView;
	
	LiveTopicProgressHolder(LiveTopicView topicView) {
		this.topicView = topicView;
	}
	
}
