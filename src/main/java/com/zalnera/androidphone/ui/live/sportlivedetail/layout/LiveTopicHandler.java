package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.os.Handler;
import android.os.Message;

import com.zalnera.androidphone.ui.live.sportlivedetail.data.Topic;

import java.util.List;

class LiveTopicHandler extends Handler {

	final LiveTopicView topicView;
	
	LiveTopicHandler(LiveTopicView topicView) {
		this.topicView = topicView;
	}
	
	/**
	 * what 2 carries the topic list the server sends back after a vote (TopicVoteTask): the shown
	 * topic is refreshed from it, so its results replace the options.
	 */
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2 && topicView.topic != null) {
			for (Topic topic : (List<Topic>) msg.obj) {
				if (topic != null && topic.id == topicView.topic.id) {
					topicView.setData(topic);
				}
			}
		}
	}

}
