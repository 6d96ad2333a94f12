package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.os.Handler;
import android.os.Message;

class LiveTopicHandler extends Handler {

	final LiveTopicView topicView;
	
	LiveTopicHandler(LiveTopicView topicView) {
		this.topicView = topicView;
	}
	
	@Override
	public void handleMessage(Message msg) {
	}

}
